/*
 * Base activity that gives subclasses a bottom share popup and a bottom comment popup. Showing the
 * comment popup builds fresh views and stores the input, buttons and popup in fields, so it must
 * run before any submit. A submit with text shows a loading dialog, then calls submitComment
 * directly or first loads the topic to get an id. Either SDK callback ends in showSubmitSuccess or
 * showSubmitFailure, and those dismiss the shared loadingDialog. On success a locally built
 * Comment goes to the subclass through updateCommentListOrInputFrame, and clicks the listener does
 * not recognise go to onCommentFrameClick.
 */
package com.norvania.mobile91.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norvania.library.common.utils.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ShareAdapter;
import com.norvania.mobile91.dialog.LoadingDialog;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 带菜单选项的基类
 */
public abstract class MenuActivity extends BaseActivity {

	/**
	 * Passed as the topic source id to loadTopic. It stays empty until a subclass calls
	 * setTopicId.
	 */
	String topicId = "";
	private PopupWindow commentPopWindow;
	private ImageButton hideButton;
	ImageButton submitButton;
	EditText commentInput;
	private LinearLayout commentMainLayout;
	/**
	 * Set by submitInputComment just before a request starts and dismissed by the success or
	 * failure path.
	 */
	LoadingDialog loadingDialog;
	private RelativeLayout commentTitleLayout;
	private PopupWindow sharePopWindow;
	private GridView shareGridView;
	/**
	 * -1 means no topic id is known yet, so submitting loads the topic first to obtain one. Any
	 * other value goes straight to submitComment as the parent id.
	 */
	long parentCommentId = -1;
	private ShareAdapter shareAdapter;
	/**
	 * Each row is {string resource, drawable resource}. The row index is the grid position that
	 * onItemClick switches on.
	 */
	private int[][] shareItems;

	/**
	 * 设置文章或者图集的id
	 * @param itemID
	 */
	public final void setTopicId(String itemID) {
		this.topicId = itemID;
	}

	/**
	 * 评论窗口和分享窗口中按钮的点击监听
	 * 
	 * @return
	 */
	private OnClickListener initCommentFrameClickListener() {
		// Returns a new instance on every call, and it dispatches on view id. That lets one kind
		// of listener serve the hide, submit and share-cancel buttons.
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.comment_hide_button:
					dismissCommentPopWindow();
					break;
				case R.id.comment_submit_button:
					submitInputComment();
					break;
				case R.id.share_cancelbtn:
					dismissSharePopWindow();
					break;
				default:
					// Any other id is handed to the subclass.
					onCommentFrameClick(v);
					break;
				}
			}
		};
	}

	/**
	 * 处理其他控件的点击
	 * 
	 * @param v
	 */
	abstract void onCommentFrameClick(View v);

	/**
	 * 根据提交的评论，更新评论列表或者添加显示到界面中
	 * 
	 * @param cmt
	 */
	abstract void updateCommentListOrInputFrame(Comment cmt);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Row order must match the cases in onItemClick: row 6 is SMS and row 7 is email.
		shareItems = new int[][] { // 图标和文字的一一对应数组
		{ R.string.share_sina, R.drawable.sinaweibo },
				{ R.string.share_tencent, R.drawable.tencent_weibo },
				{ R.string.share_zone, R.drawable.qqzone },
				{ R.string.share_renren, R.drawable.renren },
				{ R.string.share_wechat, R.drawable.wechat },
				{ R.string.share_wechatmoments, R.drawable.wechatmoments },
				{ R.string.share_shortmessage, R.drawable.shortmessage },
				{ R.string.share_email, R.drawable.email } };
		shareAdapter = new ShareAdapter();
	}

	/**
	 * 分享菜单
	 */
	public void showSharePopWindow(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.detail_popwindow_light, null);
		Button cancelBtn = (Button) view.findViewById(R.id.share_cancelbtn);
		shareGridView = (GridView) view.findViewById(R.id.share_gridview);
		shareGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				switch (position) {
				case 0:
					// 微博
					break;
				case 1:
					// 腾讯微博
					break;
				case 2:
					// QQ空间
					break;
				case 3:
					// 人人网
					break;
				case 4:
					// 微信
					break;
				case 5:
					// 微信朋友圈
					break;
				case 6:
					// 短信
					shareBySms("");
					break;
				case 7:
					// 邮件
					shareByEmail("");
					break;
				}
			}
		});
		LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.detail_share_popmain_rl);
		View line1View = view.findViewById(R.id.share_line1);
		View line2View = view.findViewById(R.id.share_line2);
		// Night mode is read on every call, so a theme change shows the next time the popup opens.
		if (AppSettings.getInstance(this).isNightMode()) {
			line1View.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
			line2View.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
			cancelBtn.setTextColor(getResources().getColor(R.color.night_brief_item_description));

		} else {
			line1View.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line2View.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			mainLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
			cancelBtn.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
		}

		cancelBtn.setOnClickListener(initCommentFrameClickListener());
		// A new popup and view are built on every call. The field keeps only the latest one, which
		// is the one dismissSharePopWindow dismisses.
		sharePopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 使其聚集
		sharePopWindow.setFocusable(true);
		// 设置允许在外点击消失
		sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
		shareGridView.setAdapter(shareAdapter);
		// The grid is capped at four columns. With the eight rows above it has 4 columns and two
		// rows, and with three rows it would have 3 columns.
		shareGridView.setNumColumns(shareItems.length < 4 ? shareItems.length : 4);
		shareAdapter.setItems(shareItems);
		sharePopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 评论菜单
	 */
	protected final void showCommentPopWindow(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// A new view is inflated on each call, and the fields below are overwritten with its
		// widgets.
		View view = inflater.inflate(R.layout.comment_popwindow, null);
		commentMainLayout = (LinearLayout) view.findViewById(R.id.commentbase_main_ll);
		commentTitleLayout = (RelativeLayout) view.findViewById(R.id.comment_title_rl);
		hideButton = (ImageButton) view.findViewById(R.id.comment_hide_button);
		submitButton = (ImageButton) view.findViewById(R.id.comment_submit_button);
		commentInput = (EditText) view.findViewById(R.id.comment_input);
		commentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The submit button is enabled for any non-empty text. Whitespace-only input still
				// enables it, and submitInputComment's trim check rejects it.
				if (null == s || s.length() == 0) {
					submitButton.setEnabled(false);
					submitButton.setImageResource(R.drawable.comment_submit_default);
				} else {
					submitButton.setEnabled(true);
					submitButton.setImageResource(R.drawable.comment_submit_high);
				}
			}
		});
		View line = view.findViewById(R.id.comment_popwindow_line);
		// Only night mode changes colours here. Otherwise the inflated layout keeps its own
		// styling.
		if (AppSettings.getInstance(this).isNightMode()) {
			line.setBackgroundResource(R.color.night_article_line_color);
			commentInput.setTextColor(getResources().getColor(R.color.night_brief_item_description));
			commentInput.setBackgroundResource(R.drawable.comment_night_edittext_bg);
			commentMainLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
			submitButton.setBackgroundResource(R.drawable.night_comment_submit);
			commentTitleLayout.setBackgroundColor(getResources().getColor(R.color.night_about_main_color));
		}
		hideButton.setOnClickListener(this.initCommentFrameClickListener());
		submitButton.setOnClickListener(this.initCommentFrameClickListener());
		commentPopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 使其聚集
		commentPopWindow.setFocusable(true);
		// 设置允许在外点击消失
		commentPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// Makes the popup's content resize with the soft keyboard, so the input stays above it.
		commentPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		Handler handler = new 
		Handler();
		// Posting runs the focus and keyboard request on a later pass of the main loop, after
		// showAtLocation has put the popup on screen.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (null != commentInput) {
					commentInput.setFocusable(true);
					commentInput.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(commentInput, 0);
				}
			}
		});
	}

	/**
	 * 提交输入框中的评论，尚无话题id时先加载话题
	 */
	private void submitInputComment() {
		// The input is trimmed only for this check, so "   " shows the toast and sends nothing.
		if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
			CommonUtils.showToast(this, getString(R.string.comment_is_not_null));
		} else if (parentCommentId != -1) {
			loadingDialog = CommonUtils.showLoadingDialog(this, getString(R.string.comment_submit));
			submitComment(parentCommentId);
		} else {
			loadingDialog = CommonUtils.showLoadingDialog(this, getString(R.string.comment_submit));
			// The topic_id from the response becomes the parent id for submitComment. The loading
			// dialog stays up until a success or failure callback dismisses it.
			CyanSdk.getInstance(this).loadTopic(topicId, "", "", 1, 1, new CyanRequestListener<TopicLoadResp>() {
				@Override
				public void onRequestSucceeded(TopicLoadResp resp) {
					// topic_id from the loaded topic is used as the parent id.
					submitComment(resp.topic_id);
				}

				@Override
				public void onRequestFailed(CyanException e) {
					showSubmitFailure();
				}
			});
		}
	}

	/**
	 * 发表成功
	 */
	private void showSubmitSuccess() {
		// The comment is built locally from the input and the stored nickname and avatar, not from
		// the server response. It must read commentInput before the setText("") below clears it.
		Comment comment = new Comment();
		comment.content = commentInput.getText().toString();
		comment.create_time = System.currentTimeMillis();
		comment.passport = new Passport();
		comment.passport.nickname = AppSettings.getInstance(this).getNickname();
		comment.passport.img_url = AppSettings.getInstance(this).getAvatarUrl();
		updateCommentListOrInputFrame(comment);
		CommonUtils.dismissLoadingDialog(loadingDialog);
		commentInput.setText("");
		dismissCommentPopWindow();
		CommonUtils.showToast(this, getString(R.string.comment_succeed));
	}

	/**
	 * 评论提交失败的处理
	 */
	private void showSubmitFailure() {
		CommonUtils.showToast(this, getString(R.string.comment_fail));
		// Dismisses the dialog and leaves the popup and its text as they are, so the user can
		// retry.
		CommonUtils.dismissLoadingDialog(loadingDialog);
	}

	/**
	 * 隐藏评论窗口
	 */
	private void dismissCommentPopWindow() {
		if (commentPopWindow != null) {
			commentPopWindow.dismiss();
		}
	}

	public final void dismissSharePopWindow() {
		if (null != sharePopWindow) {
			sharePopWindow.dismiss();
		}
	}

	/**
	 * 提交评论
	 */
	private void submitComment(long parentId) {
		// Failures can arrive two ways: synchronously as a thrown CyanException, or later through
		// onRequestFailed. Both end in showSubmitFailure.
		try {
			// The untrimmed input text is sent.
			CyanSdk.getInstance(this).submitComment(parentId, commentInput.getText().toString(),
					0L, "", 42, 0.0f, "metadata", new CyanRequestListener<SubmitResp>() {
						@Override
						public void onRequestSucceeded(SubmitResp resp) {
							showSubmitSuccess();
						}

						@Override
						public void onRequestFailed(CyanException e) {
							showSubmitFailure();
						}
					});
		} catch (CyanException e) {
			e.printStackTrace();
			showSubmitFailure();
		}
	}

	/**
	 * 短信分享
	 * 
	 * @param message
	 */
	public final void shareBySms(String message) {
		// The URI has no number, so the user picks the recipient. The text travels in the sms_body
		// extra.
		String smsToUri = "smsto:";
		Uri smsUri = Uri.parse(smsToUri);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
		intent.putExtra("sms_body", message);
		startActivity(intent);
	}

	/**
	 * 邮件分享
	 * 
	 * @param message
	 */
	public final void shareByEmail(String message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		// Wraps the send intent in a chooser titled with the app's prompt string.
		startActivityForResult(Intent.createChooser(intent, getString(R.string.chose_email_software)), 1001);
	}
}
