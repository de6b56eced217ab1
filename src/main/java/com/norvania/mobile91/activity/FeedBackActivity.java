/*
 * Collects free-text feedback of up to 200 characters and posts it through ServiceAPI. A
 * FeedbackTextWatcher is attached to the input, and limitInputLength cuts longer text back to 200
 * characters while keeping the cursor where it can. The title-right button checks that the text is
 * not empty, shows a LoadingDialog and starts the request. The request's task key is kept so
 * onDestroy can cancel it.
 */
package com.norvania.mobile91.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.utils.common.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.dialog.LoadingDialog;
import com.norvania.mobile91.server.api.ServiceAPI;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	
	EditText feedbackInput;
	TextView limitCountText;
	
	private RelativeLayout mainLayout;
	
	private String requestTask;

	LoadingDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		
		mainLayout = (RelativeLayout) findViewById(R.id.feedback_main_rl);

		ImageButton ib = (ImageButton) findViewById(R.id.title_left_button);
		ib.setVisibility(View.VISIBLE);

		Button btn = (Button) findViewById(R.id.title_right_button);
		btn.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// The column key passed by the caller becomes the screen title.
		String columnKey = intent.getStringExtra("MOBILE_COLUMN_KEY");

		TextView tv = (TextView) findViewById(R.id.title_text);
		tv.setText(columnKey);

		feedbackInput = (EditText) findViewById(R.id.feedback);
		
		feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
		limitCountText = (TextView) findViewById(R.id.feedback_limitcount_tv);
		View divideLine = findViewById(R.id.line);
		
		AppSettings settings = AppSettings.getInstance(this);
		// Only night mode is styled here; day colours come from the layout.
		if (settings.isNightMode()) {
			limitCountText.setTextColor(getResources()
					.getColor(
							R.color.night_brief_item_description));
			divideLine.setBackgroundColor(getResources().getColor(
					R.color.night_article_line_color));
			feedbackInput.setTextColor(getResources()
					.getColor(
							R.color.night_brief_item_description));
			mainLayout.setBackgroundColor(getResources()
					.getColor(
							R.color.night_about_main_color));
		} 
	}

	/**
	 * 将输入内容截断为200字，并尽量保持光标位置
	 */
	static void limitInputLength(FeedBackActivity activity) {
		// Example: with 230 characters and the cursor at 215, the text becomes the first 200 and
		// the cursor moves to 200; a cursor at 50 stays at 50.
		Editable text = activity.feedbackInput.getText();
		if (text.length() > 200) {
			int selectionEnd = Selection.getSelectionEnd(text);
			// setText replaces the Editable, so the new text is read back before placing the
			// cursor; if this fires the watcher again, the text is now 200 long and is left alone.
			activity.feedbackInput.setText(text.toString().substring(0, 200));
			Editable limitedText = activity.feedbackInput.getText();
			Selection.setSelection(limitedText,
					selectionEnd > limitedText.length() ? limitedText.length() : selectionEnd);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;

		case R.id.title_right_button:
			boolean nextStep = true;
			String feedback = feedbackInput.getText().toString();
			// Empty input only shows a prompt, and no request is sent.
			if (TextUtils.isEmpty(feedback)) {
				CommonUtils.showToast(this,
						getString(R.string.feedback_prompt));
				nextStep = false;
			} else {
				if (feedback.length() > 200) {
					CommonUtils
							.showToast(this,
									getString(R.string.feedback_maxlength));
				}
			}
			if (nextStep) {
				waitDialog = CommonUtils.showLoadingDialog(this,
						getString(R.string.comment_submit));
				// The key of the running request is kept for cancellation in onDestroy.
				requestTask = ServiceAPI.postFeedback(this, feedback, new FeedbackCallback(this));
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the feedback request before the base class removes the loading page.
		ServiceAPI.cancelTask(requestTask);
		super.onDestroy();
	}
}
