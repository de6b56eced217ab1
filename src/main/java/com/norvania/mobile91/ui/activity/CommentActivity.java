/*
 * Shows and posts comments for one article through CyanSdk. initViews binds the views, applies the
 * day or night theme and calls loadTopic. loadTopic shows the loading page over comment_rl and
 * requests the topic for the MOBILE_EXTRA_INFOR_ID extra; loadComments then fetches that topic's
 * comments or shows the load error. Tapping the input opens a bottom popup with an EditText.
 * submitComment checks the text and either replies to parentCommentId or reloads the topic first,
 * and addLocalComment appends the posted text to the list locally without refetching it.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.views.list.xlistview.XListView;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.CommentAdapter;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public class CommentActivity extends GestureFinishActivity implements View.OnClickListener {
	private RelativeLayout mainLayout;
	private RelativeLayout inputLayout;
	private ImageButton submitButton;
	EditText inputEdit;
	private TextView inputView;
	private PopupWindow popupWindow;
	private TextView nothingText;
	private View topLine;
	private View bottomLine;
	private ImageButton backButton;
	private ImageView nothingImage;
	private TextView titleText;
	LinearLayout nothingLayout;

	/**
	 * -1 means no parent comment is chosen, and submitComment branches on it. It is
	 * package-visible and not changed anywhere in this class.
	 */
	long parentCommentId=-1;
	XListView listView;

	CommentAdapter commentAdapter;
	private String infoId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_pages);
		initViews();
	}

	@Override
	protected void onContextReady(Context context) {
		// loadTopic also runs from initViews; the base class ignores the second showLoadingPage
		// while loadingShown is still true.
		loadTopic();
		super.onContextReady(context);
	}

	/**
	 * A null topic switches the loading page to its error state; otherwise comments are requested
	 * by topic_id and delivered to CommentsLoadListener.
	 */
	void loadComments(TopicLoadResp topic){
		if(topic!=null){
			CyanSdk.getInstance(this).getTopicComments(topic.topic_id, 0, 0, new CommentsLoadListener(this));
		}else{
			showLoadingError();
		}
	}
	
	private boolean isNightMode(){
		return AppPreferences.getInstance(this).isThemeMode();
	}
	
	/**
	 * Must run after initViews has found every view, since each one is dereferenced here.
	 */
	private void applyTheme(){
		if(isNightMode()){
			nothingText.setTextColor(getResources().getColor( R.color.night_brief_item_description));
			inputLayout.setBackgroundResource( R.color.night_set_main_linearlayout_color);
			mainLayout.setBackgroundResource( R.color.night_article_main_color);
		
			inputView.setTextColor(getResources().getColor( R.color.night_brief_item_description));
			inputView.setBackgroundResource( R.drawable.ready_comment_bg_night);
			
			nothingImage.setBackgroundResource(R.drawable.night_nothing_commnet);
			titleText.setTextColor(getResources().getColor( R.color.night_brief_title_selector));
			getWindow().getDecorView().setBackgroundColor(getResources().getColor( R.color.night_brief_title_selector));
			backButton.setImageResource(R.drawable.night_bar_back);
			topLine.setBackgroundResource(R.drawable.night_listview_divider);
			bottomLine.setBackgroundResource(R.drawable.night_listview_divider);
		}else{
			nothingText.setTextColor(getResources().getColor( R.color.day_comment_textcolor));
			inputLayout.setBackgroundResource( android.R.color.white);
			mainLayout.setBackgroundResource(android.R.color.white);
			inputView.setTextColor(getResources().getColor( R.color.day_comment_textcolor));
			inputView.setBackgroundResource( R.drawable.ready_comment_bg_normal);
			
			nothingImage.setBackgroundResource(R.drawable.day_nothing_commnet);
			titleText.setTextColor(getResources().getColor( R.color.day_title_selector));
			getWindow().getDecorView().setBackgroundColor(getResources().getColor( R.color.day_item_bg_normal));
			backButton.setImageResource(R.drawable.day_bar_back);
			
			topLine.setBackgroundResource(R.drawable.divider);
			bottomLine.setBackgroundResource(R.drawable.divider);
		}
	}

	private void loadTopic() {
		showLoadingPage(R.id.comment_rl);
		// The response arrives asynchronously in CommentTopicLoadListener, which holds this
		// activity.
		CyanSdk.getInstance(this).loadTopic(infoId,"","", 1, 1, new CommentTopicLoadListener(this));
	}
	
	protected void initViews() {
		titleText=(TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.comment_title));
		nothingImage=(ImageView) findViewById(R.id.comment_nothing_iv);
		nothingText=(TextView) findViewById(R.id.comment_nothing_tv);
		inputView=(TextView) findViewById(R.id.comment_input);
		inputView.setOnClickListener(this);
		inputLayout=(RelativeLayout) findViewById(R.id.input_layout);
		mainLayout=(RelativeLayout) findViewById(R.id.comment_main_rl);
		backButton=(ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		topLine=findViewById(R.id.line_top);
		bottomLine=findViewById(R.id.line_bottom);
		infoId=getIntent().getStringExtra("MOBILE_EXTRA_INFOR_ID");
		nothingLayout=(LinearLayout) findViewById(R.id.nothingcomment_ll);
		listView = (XListView) findViewById(R.id.comment_listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		commentAdapter = new CommentAdapter();
		listView.setAdapter(commentAdapter);
		loadTopic();
		applyTheme();
	}
	
	/**
	 * A new popup is built on every call and shown at the bottom of the window that contains
	 * parent, then the keyboard is requested.
	 */
	protected void showCommentPopup(View parent) {
		initPopup();
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		showKeyboard();
	}
	
	private void onCommentInputClicked() {
		showCommentPopup(listView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.comment_input:
			onCommentInputClicked();
			break;
		}
	}
	
	private void initPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.comment_popwindow, null);
		submitButton = (ImageButton) popupView.findViewById(R.id.comment_submit_button);
		inputEdit = (EditText) popupView.findViewById(R.id.comment_input);
		submitButton.setOnClickListener(createSubmitListener());
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable lets the PopupWindow be dismissed by outside touches and Back.
		// Focusable lets the EditText take input, and ADJUST_RESIZE keeps the popup above the
		// keyboard.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	private View.OnClickListener createSubmitListener() {
		return new CommentActivityClickListener(this);
	}

	/**
	 * Trimming is used only for the emptiness check; the text sent and stored is the untrimmed
	 * EditText content, so "  hi " keeps its spaces. Both network paths open a loading dialog
	 * first, which showSubmitFailed or addLocalComment closes.
	 */
	final void submitComment() {
		String content = inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToastWithIcon(this, getString(R.string.comment_is_not_null), R.drawable.toast_error); 
		} else if (parentCommentId!=-1) {
			DialogUtils.showLoading(this,getString( R.string.comment_submit));

			submitReply(parentCommentId);
		}else{
			DialogUtils.showLoading(this,getString( R.string.comment_submit));
			// Without a parent id, the topic is loaded again and CommentTopicIdListener handles
			// the response.
			CyanSdk.getInstance(this).loadTopic(infoId, "", "", 1, 1, new CommentTopicIdListener(this));
		}
	}

	void submitReply(long commentId) {

		try {
			// A CyanException thrown during this call is reported through showSubmitFailed, which
			// also closes the loading dialog.
			CyanSdk.getInstance(this).anonymousSubmitComment(commentId,inputEdit.getText().toString(), 0l, "", 42, (float) 0,
					"metadata", "YOUR_ACCESS_TOKEN",
					new CommentSubmitListener(this));
		} catch (CyanException e) {
			e.printStackTrace();
			showSubmitFailed();
		}
	}

	final void showSubmitFailed() {
		ToastUtils.showToastWithIcon(this, getString(R.string.comment_fail), R.drawable.toast_error); 
		DialogUtils.dismissLoading();
	}
	
	final void addLocalComment() {
		Comment comment = new Comment();
		// The text must be read here, before the input is cleared below; the comment also takes
		// the current time in milliseconds and the saved user name and icon URL.
		comment.content = inputEdit.getText().toString();
		comment.create_time = System.currentTimeMillis();
		comment.passport = new Passport();
		comment.passport.nickname = AppPreferences.getInstance(this).getUserName();
		comment.passport.img_url = AppPreferences.getInstance(this).getUserIconUrl();
		addComment(comment);
		DialogUtils.dismissLoading();
		inputEdit.setText("");
		dismissPopup();
		ToastUtils.showToastWithIcon(this, getString(R.string.comment_succeed), R.drawable.toast_suceed);
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Hides the empty-state layout once a comment has been added.
	 */
	protected void addComment(Comment comment){
		commentAdapter.addComment(comment);
		if(nothingLayout.getVisibility()==View.VISIBLE)
			nothingLayout.setVisibility ( View.GONE);
	}
	
	private void showKeyboard() {
		Handler handler = new Handler();
		// Posting moves the keyboard request to a later main-thread pass, after the popup has been
		// shown.
		handler.post(new CommentShowKeyboardRunnable(this));
	}
}
