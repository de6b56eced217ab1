/*
 * Shows the about screen: a title bar with a back button and a fixed title, the app name, and a
 * line giving the current version from CommonUtils.getAppVersion. When night mode is on, the
 * background, text colors and divider image are swapped for night resources. Pause and resume are
 * reported to TCAgent.
 */
package com.norvania.mobile91.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.common.util.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.tendcloud.tenddata.TCAgent;

public class AboutActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout mainLayout;
	private TextView nameText;
	private TextView versionText;
	private ImageView versionImage;
	
	@Override
	public void onClick(View v)
	{
		// Only the title bar's back button is handled. Clicks from any other view id fall through
		// and do nothing.
		switch(v.getId())
		{
			case R.id.title_left_button:// 返回
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		mainLayout = (RelativeLayout)findViewById(R.id.about_main_rl);
		versionImage = (ImageView)findViewById(R.id.about_versionnumber_iv);
		nameText = (TextView)findViewById(R.id.about_name_tv);
		
		ImageButton backButton = (ImageButton)findViewById(R.id.title_left_button);
		// The shared title bar's back button is made visible here explicitly.
		backButton.setVisibility(View.VISIBLE);
		
		TextView titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText(getString(R.string.set_aboutus));
		
		versionText = (TextView)findViewById(R.id.about_versionnumber_tv);
		
		// 设置版本号
		String versionCode = String.valueOf(CommonUtils.getAppVersion(this));
		// The currentversion format string receives the version as text. If getAppVersion returns
		// 3, it is passed as "3".
		String str = String.format(getString(R.string.currentversion), versionCode);
		versionText.setText(str);
		
		boolean isNightMode = AppSettings.getInstance(this).isNightMode();// 是否为夜间模式
		
		// In day mode nothing is changed, so the colors and image set in the layout stay.
		if(isNightMode)
		{
			mainLayout.setBackgroundColor(this.getResources().getColor(R.color.night_about_main_color));
			nameText.setTextColor(this.getResources().getColor(R.color.night_about_name_textcolor));
			versionText.setTextColor(this.getResources().getColor(R.color.night_brief_item_description));
			versionImage.setImageResource(R.drawable.night_about_line);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// TCAgent.onPause and TCAgent.onResume are paired with the activity lifecycle so each
		// visible period is reported once.
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
	}
	
}
