/*
 * Shows the about screen. onCreate inflates the layout and initViews fills the title bar and a
 * version line built from the app version code. When the night-theme preference is on, it then
 * recolours the background, name, version text and divider image. onClick finishes the activity
 * for the title-bar back button, and onResume and onPause report the page to TCAgent.
 */
package com.norvania.mobile91.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.AppUtils;
import com.tendcloud.tenddata.TCAgent;

public class AboutActivity extends BaseActivity implements OnClickListener{
    private TextView versionView;

    private RelativeLayout rootLayout;

    private ImageView versionImage;

    private TextView nameView;


    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);	
        setContentView(R.layout.about);
        initViews();
    }
    
    protected void initViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.about_main_rl);
        versionImage = (ImageView)findViewById(R.id.about_versionnumber_iv);
        nameView = (TextView)findViewById(R.id.about_name_tv);
        ImageButton back = (ImageButton)findViewById(R.id.title_left_button);
        back.setVisibility(View.VISIBLE);
        TextView about = (TextView) findViewById(R.id.title_text);
        about.setText(getString(R.string.set_aboutus));
        versionView = (TextView) findViewById(R.id.about_versionnumber_tv);
        // The version code is an integer; it is turned into text and put into the currentversion
        // format string.
        String newVer = String.valueOf(AppUtils.getVersionCode(this));
        String tips = getString(R.string.currentversion);
        versionView.setText(String.format(tips, newVer));
        applyNightTheme();
    }

    private boolean isNightMode(){
        return AppPreferences.getInstance(this).isThemeMode();
    }

    private void applyNightTheme(){
        // Only the night case changes anything; otherwise the layout's own colours and image stay
        // as inflated.
        if(isNightMode()){
            rootLayout.setBackgroundColor(getResources().getColor(R.color.night_about_main_color));
            nameView.setTextColor(getResources().getColor(R.color.night_about_name_textcolor));
            versionView.setTextColor(getResources().getColor(R.color.night_brief_item_description));
            versionImage.setImageResource(R.drawable.night_about_line);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch(v.getId()){
        case R.id.title_left_button:
            finish();
            break;
     }
    }

    @Override
    protected void onResume(){
        super.onResume();
		// Pairs with the TCAgent.onPause call below, so each visible period of the page is
		// bracketed by a resume and a pause report.
		TCAgent.onResume(this);
	}
	
	@Override
    protected void onPause(){
        super.onPause();
		TCAgent.onPause(this);
	}
}
