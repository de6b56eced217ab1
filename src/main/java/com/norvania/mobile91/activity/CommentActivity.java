/*
 * Shows the comments of one article through CyanSdk and lets the user open a comment input.
 * onCreate reads the article id, passes it to setTopicId and calls loadTopic, which shows the
 * loading page and asks the SDK to load the topic. onTopicLoaded takes the topic response and
 * either requests that topic's comments or, for a null response, switches the loading page to its
 * failed state. Comments given to addCommentToList go into the adapter and hide the empty-state
 * layout. Colours follow the night-mode setting, read once in onCreate.
 */
package com.norvania.mobile91.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.views.list.xlistview.XListView;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.CommentAdapter;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public class CommentActivity extends MenuActivity implements View.OnClickListener {

	XListView commentList;
	CommentAdapter commentAdapter;
	LinearLayout emptyLayout;
	private String infoId;

	private View divider1;
	private View divider2;
	private RelativeLayout mainLayout;
	private Button inputButton;
	private RelativeLayout inputLayout;
	private TextView emptyText;
	private ImageView emptyImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_pages);

		emptyImage = (ImageView) findViewById(R.id.comment_nothing_iv);

		emptyText = (TextView) findViewById(R.id.comment_nothing_tv);

		divider1 = findViewById(R.id.line1);
		divider2 = findViewById(R.id.line2);

		inputButton = (Button) findViewById(R.id.comment_input);

		inputLayout = (RelativeLayout) findViewById(R.id.input_layout);

		mainLayout = (RelativeLayout) findViewById(R.id.comment_main_rl);
		
		ImageButton leftBtn = (ImageButton) findViewById(R.id.title_left_button);
		leftBtn.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// The same id is registered through setTopicId and used as the source id in loadTopic.
		infoId = intent.getStringExtra("MOBILE_EXTRA_INFOR_ID");
		
		setTopicId(infoId);

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.comment_title));

		emptyLayout = (LinearLayout) findViewById(R.id.nothingcomment_ll);
		commentList = (XListView) findViewById(R.id.comment_listview);
		// Both pull gestures are off, so the list shows only what the loads deliver.
		commentList.setPullRefreshEnable(false);
		commentList.setPullLoadEnable(false);

		commentAdapter = new CommentAdapter();

		commentList.setAdapter(commentAdapter);

		loadTopic();
		
		AppSettings settings = AppSettings.getInstance(this);
		if (settings.isNightMode()) {
			// 设置文章显示页面灰色的线
			divider1.setBackgroundColor(getResources().getColor(
					R.color.night_article_line_color));
			divider2.setBackgroundColor(getResources().getColor(
					R.color.night_article_line_color));

			emptyText.setTextColor(getResources().getColor(
					R.color.night_brief_item_description));

			inputLayout
					.setBackgroundResource(R.color.night_set_main_linearlayout_color);

			mainLayout.setBackgroundResource(R.color.night_article_main_color);

			inputButton
					.setTextColor(getResources()
							.getColor(
									R.color.night_brief_item_description));
			inputButton
					.setBackgroundResource(R.drawable.comment_night_edittext_bg);

			emptyImage
					.setBackgroundResource(R.drawable.night_nothing_commnet);

		} else {
			// 设置文章显示页面灰色的线
			divider1.setBackgroundColor(getResources().getColor(
					R.color.day_article_line_color));
			divider2.setBackgroundColor(getResources().getColor(
					R.color.day_article_line_color));

			emptyText.setTextColor(getResources().getColor(
					R.color.day_comment_textcolor));

			inputLayout.setBackgroundResource(android.R.color.white);

			mainLayout.setBackgroundResource(android.R.color.white);

			inputButton.setTextColor(getResources().getColor(
					R.color.day_comment_textcolor));
			inputButton
					.setBackgroundResource(R.drawable.comment_day_edittext_bg);

			emptyImage.setBackgroundResource(R.drawable.day_nothing_commnet);
		}
	}

	private void loadTopic() {
		// The loading page is placed inside comment_rl, the container named for it.
		showLoading(R.id.comment_rl);
		
		CyanSdk instance = CyanSdk.getInstance(this);
		instance.loadTopic(infoId, "", "", 1, 1, new TopicLoadCallback(this));
	}

	/**
	 * 话题加载完成后请求评论列表，加载失败时显示失败页面
	 */
	static void onTopicLoaded(CommentActivity activity, TopicLoadResp resp) {
		if (resp != null) {
			// Comments are requested by the topic_id from the response, not by the article id.
			CyanSdk.getInstance(activity).getTopicComments(resp.topic_id, 0, 0,
					new TopicCommentsCallback(activity));
		} else {
			// hideLoading leaves the loading page attached and shows its failed state instead.
			activity.hideLoading();
		}
	}

	@Override
	final void onCommentEntryClick(View v) {
	}

	/**
	 * 需要登录时跳转登录页面，否则显示评论弹窗
	 */
	private void showCommentInput() {
		// When AppSettings says login is required, the login screen opens instead of the comment
		// popup.
		if (AppSettings.getInstance(this)
				.isLoginRequired()) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			showCommentPopWindow(commentList);
		}
	}

	@Override
	protected final void onInit(Context context) {
		// 重新请求评论话题
		loadTopic();
		super.onInit(context);
	}

	@Override
	protected final void addCommentToList(Comment comment) {
		// The first added comment hides the empty-state layout; later ones find it already gone.
		commentAdapter.addComment(comment);
		if (emptyLayout.getVisibility() == View.VISIBLE) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
			
		// The comment icon and the input button both lead to showCommentInput.
		case R.id.comment_imageview:
		case R.id.comment_input:
			showCommentInput();
			break;

		default:
			break;
		}
	}

}
