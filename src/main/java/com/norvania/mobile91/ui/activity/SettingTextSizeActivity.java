/*
 * Shows the article text-size setting with a live preview. onCreate inflates the layout. initViews
 * reads the saved size index from AppPreferences, fills three sample labels, places the RangeBar
 * thumb at that index and hands bar changes to SettingTextSizeChangeListener. applyTheme then
 * paints the night colors when isNightMode is true. It defers to showDaySizeChoice or
 * showNightSizeChoice, which set the preview text size and highlight the matching label. Index 0
 * means small, 1 middle and 2 big.
 */
package com.norvania.mobile91.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.view.rangebar.RangeBar;

public class SettingTextSizeActivity extends GestureFinishActivity implements View.OnClickListener
{
	/**
	 * The three sample labels. Only the one matching the current index is colored #45d0fc.
	 */
	private TextView bigTextView;
	private TextView middleTextView;
	private TextView smallTextView;

	private TextView titleTextView;
	/**
	 * Its text size follows the index: 16, 20 or 25 sp.
	 */
	private TextView previewTextView;
	
	/**
	 * Recolored only in night mode. In day mode it keeps its layout background.
	 */
	private RelativeLayout titleLayout;

	// First character drawn at the given size, second one at a fixed size
	private SpannableString createSizedPreview(int sizePx, String text) {
		// The sizes are in pixels. The text needs at least
		// two characters, or setSpan throws. For example, "A大" draws 'A' at sizePx px and '大' at
		// 30 px.
		SpannableString preview = new SpannableString(text);
		preview.setSpan(
				new AbsoluteSizeSpan(sizePx), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		preview.setSpan(
				new AbsoluteSizeSpan(30), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return preview;
	}

	/**
	 * Must run after setContentView, because every view is looked up by id. applyTheme comes last
	 * because it uses the text views assigned here.
	 */
	private void initViews()
	{
		this.titleLayout = ((RelativeLayout)findViewById(R.id.title));
		this.titleTextView = ((TextView)findViewById(R.id.title_text));
		ImageButton backButton = (ImageButton)findViewById(R.id.title_left_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		backButton.setImageResource(isNightMode() ? R.drawable.night_bar_back : R.drawable.day_bar_back);
		// getStringExtra returns null when the MOBILE_COLUMN_KEY extra is absent.
		String channelName = getIntent().getStringExtra("MOBILE_COLUMN_KEY");
		((TextView)findViewById(R.id.title_text)).setText(channelName);
		
		// One saved index drives both the thumb position and the label highlight, so they start in
		// step.
		int sizeIndex = AppPreferences.getInstance(this).getArticleSize();

		this.previewTextView = ((TextView)findViewById(R.id.preview_textview));
		this.bigTextView = ((TextView)findViewById(R.id.big_tv));
		// The first character is drawn at 70, 60 or 50 px. createSizedPreview fixes the second
		// character at 30 px on each label.
		this.bigTextView.setText(createSizedPreview(70, "A大"));
		this.middleTextView = ((TextView)findViewById(R.id.middle_tv));
		this.middleTextView.setText(createSizedPreview(60, "A中"));
		this.smallTextView = ((TextView)findViewById(R.id.small_tv));
		this.smallTextView.setText(createSizedPreview(50, "A小"));
		RangeBar rangeBar = (RangeBar)findViewById(R.id.rangebar);
		rangeBar.setThumbIndices(sizeIndex);
		// Later bar changes go to SettingTextSizeChangeListener, which receives this activity.
		rangeBar.setOnRangeBarChangeListener(new SettingTextSizeChangeListener(this));
		applyTheme(sizeIndex);
	}

	/**
	 * Maps an index to a preview size and a highlight. For example, index 1 sets the preview to 20
	 * sp, colors the middle label #45d0fc and makes the other two black. An index other than 0, 1
	 * or 2 changes nothing.
	 */
	final void showDaySizeChoice(int sizeIndex) {
		switch (sizeIndex)
		{
		case 0:
			this.previewTextView.setTextSize(16.0F);
			this.smallTextView.setTextColor(Color
					.parseColor("#45d0fc"));
			this.bigTextView.setTextColor(Color
					.parseColor("#000000"));
			this.middleTextView.setTextColor(Color
					.parseColor("#000000"));
			break;
		case 1:
			this.previewTextView.setTextSize(20.0F);
			this.middleTextView.setTextColor(Color
					.parseColor("#45d0fc"));
			this.bigTextView.setTextColor(Color
					.parseColor("#000000"));
			this.smallTextView.setTextColor(Color
					.parseColor("#000000"));
			break;
		case 2:
			this.previewTextView.setTextSize(25.0F);
			this.bigTextView.setTextColor(Color
					.parseColor("#45d0fc"));
			this.smallTextView.setTextColor(Color
					.parseColor("#000000"));
			this.middleTextView.setTextColor(Color
					.parseColor("#000000"));
		}
	}

	/**
	 * Night counterpart of showDaySizeChoice. The sizes are the same, but the unselected labels
	 * use the night title color instead of black.
	 */
	final void showNightSizeChoice(int sizeIndex) {
		// As in day mode, an index outside 0 to 2 matches no case and leaves every view unchanged.
		switch (sizeIndex)
		{
		case 0:
			this.previewTextView.setTextSize(16.0F);
			this.smallTextView.setTextColor(Color
					.parseColor("#45d0fc"));
			this.bigTextView
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
			this.middleTextView
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
			break;
		case 1:
			this.previewTextView.setTextSize(20.0F);
			this.middleTextView.setTextColor(Color
					.parseColor("#45d0fc"));
			this.bigTextView
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
			this.smallTextView
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
			break;
		case 2:
			this.previewTextView.setTextSize(25.0F);
			this.bigTextView.setTextColor(Color
					.parseColor("#45d0fc"));
			this.smallTextView
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
			this.middleTextView
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
		}
	}

	/**
	 * In night mode every label is first set to the night color, and then showNightSizeChoice
	 * highlights the chosen one. Swapping these two steps would overwrite the highlight.
	 */
	private void applyTheme(int sizeIndex)
	{
		// Reads the theme from AppPreferences again rather than taking it as a parameter.
		if (isNightMode()) {
			findViewById(R.id.title_line).setBackgroundResource(
					R.color.night_top_tab_line_color);
			findViewById(R.id.scroll_view).setBackgroundColor(
					getResources().getColor(R.color.night_item_bg_normal));
			((TextView) findViewById(R.id.preview_title_textview))
					.setTextColor(getResources().getColor(
							R.color.night_brief_title_selector));
			// The title, preview, divider, scroll background and title bar are recolored only on
			// this branch.
			this.titleTextView.setTextColor(getResources().getColor(
					R.color.title_text_color_night));
			this.previewTextView.setTextColor(getResources().getColor(
					R.color.night_brief_title_selector));
			this.bigTextView.setTextColor(getResources().getColor(
					R.color.night_brief_title_selector));
			this.middleTextView.setTextColor(getResources().getColor(
					R.color.night_brief_title_selector));
			this.smallTextView.setTextColor(getResources().getColor(
					R.color.night_brief_title_selector));
			this.titleLayout.setBackgroundColor(getResources().getColor(
					R.color.night_top_tab_bg));
			showNightSizeChoice(sizeIndex);
		} else {
			// Day mode only sets the preview size and the three label colors. All other views keep
			// their layout colors.
			showDaySizeChoice(sizeIndex);
		}
	}

	/**
	 * Reads AppPreferences on every call. A true isThemeMode is treated as night.
	 */
	final boolean isNightMode() {
		return AppPreferences.getInstance(this).isThemeMode();
	}

	/**
	 * Only the title bar's back button is handled, and it closes the activity. Other ids match no
	 * case.
	 */
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.title_left_button:	finish();
		}
	}

	/**
	 * setContentView must come before initViews, or its findViewById lookups would return null.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_text_size_layout);
		initViews();
	}
}
