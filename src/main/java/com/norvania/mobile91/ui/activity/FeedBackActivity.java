/*
 * Collects feedback text and posts it through ServiceAPI. initViews themes the title bar, buttons
 * and input for day or night and attaches FeedBackTextWatcher, and the title's right button
 * submits. validateFeedback checks the text, and postFeedback returns a task id that is kept so
 * onDestroy can cancel it. The response goes to FeedBackResponseListener.
 */
package com.norvania.mobile91.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

public class FeedBackActivity extends GestureFinishActivity implements View.OnClickListener {

	boolean nightTheme;
	EditText inputEdit;
	Button submitButton;
	/**
	 * Null until the first submit; each later submit overwrites it, so onDestroy cancels only the
	 * newest request.
	 */
	private String taskId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		ServiceAPI.cancelTask(taskId);
		super.onDestroy();
	}
	
	private void submitFeedback(String content){
		if (validateFeedback(content)) {
			// The loading dialog is shown only after validation passes.
			DialogUtils.showLoading(this,getString( R.string.comment_submit));
			taskId = ServiceAPI.postFeedback(this, content, new FeedBackResponseListener(this));
		}
	}

	/**
	 * Rejects empty text and text longer than 200 characters, each with its own toast: 200
	 * characters pass and 201 fail. The text is not trimmed, so input of only spaces passes.
	 */
	private boolean validateFeedback(String content) {
		boolean result=false;
		if(TextUtils.isEmpty(content)){
			ToastUtils.showToastWithIcon(this, getString(R.string.feedback_prompt), R.drawable.toast_error);
			return result;
		}
		if (content.length() > 200) {
			ToastUtils.showToastWithIcon(this, getString(R.string.feedback_maxlength),R.drawable.toast_error);
			return result;
		}
		result=true;
		return result;
	}
	
	protected void initViews() {
		nightTheme = AppPreferences.getInstance(this).isThemeMode();

		findViewById(R.id.title_layout).setBackgroundResource(	nightTheme ? R.color.night_top_tab_bg: R.color.day_top_tab_bg);
		findViewById(R.id.title_line).setBackgroundResource(nightTheme ? R.color.title_line_color_night :R.color.title_line_color_day);
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("意见反馈");
		title.setTextColor(nightTheme?getResources().getColor(R.color.title_text_color_night):getResources().getColor( R.color.title_text_color_day));
		findViewById(R.id.feedback_main_layout).setBackgroundResource(nightTheme?R.color.night_main_bg:R.color.day_main_bg);
		
		ImageButton backbtn=(ImageButton) findViewById(R.id.title_left_button);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setImageResource(nightTheme?R.drawable.night_bar_back:R.drawable.day_bar_back);
		
		submitButton=(Button) findViewById(R.id.title_right_button);
		submitButton.setVisibility(View.VISIBLE);

		submitButton.setTextColor(nightTheme ?getResources().getColor(R.color.text_color_gray_night) :getResources().getColor( R.color.text_color_gray));
		
		inputEdit=(EditText) findViewById(R.id.feedback);
		inputEdit.addTextChangedListener(createTextWatcher());
		inputEdit.setBackgroundResource(nightTheme?R.drawable.feedback_input_bg_night:R.drawable.feedback_input_bg_day);
		inputEdit.setHintTextColor(nightTheme ?getResources().getColor(R.color.text_color_gray_night) :getResources().getColor( R.color.text_color_gray));
		inputEdit.setTextColor(nightTheme ?getResources().getColor(R.color.title_text_color_night) :getResources().getColor( R.color.title_text_color_day));
	}
	
	private TextWatcher createTextWatcher() {
		return new FeedBackTextWatcher(this);
	}
	@Override
	public void onClick(View v) {
		// Both title buttons share this handler: the left one finishes and the right one submits
		// the current text.
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.title_right_button:
			submitFeedback(inputEdit.getText().toString());
			break;
		}
	}
}
