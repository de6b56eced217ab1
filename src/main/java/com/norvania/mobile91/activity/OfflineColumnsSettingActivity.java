/*
 * Preference screen from XML in which each listed key is a toggle. Clicking it flips a boolean
 * under that key in the "mobile91_offline_columns" preferences file, which defaults to true.
 * onResume and onPause also notify CommonUtils and TCAgent.
 */
package com.norvania.mobile91.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.TextView;

import com.norvania.library.common.utils.CommonUtils;
import com.norvania.mobile91.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 离线栏目设置
 *
 */
public class OfflineColumnsSettingActivity extends PreferenceActivity implements OnPreferenceClickListener {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_offline);
        setContentView(R.layout.set_preference_main);
        TextView textView = (TextView) findViewById(R.id.page_title);
        textView.setText(R.string.settings);

        // Every id listed must name a key present in setting_offline. Otherwise findPreference
        // returns null and the listener call throws.
        for (int key : preferenceKeyIds) {
            Preference preference = this.findPreference(getString(key));
            preference.setOnPreferenceClickListener(this);
        }
    }

    private static int[] preferenceKeyIds = {
            R.string.key_mobile_phones,
            R.string.key_mobile_industry,
            R.string.key_mobile_evaluating,
            R.string.key_mobile_case,
            R.string.key_mobile_power,
            R.string.key_info_inland,
            R.string.key_info_internationality,
            R.string.key_info_basketball,
            R.string.key_info_football,
            R.string.key_info_movic,
            R.string.key_info_music

    };


    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        SharedPreferences sp = getSharedPreferences("mobile91_offline_columns", Activity.MODE_PRIVATE);
        // A key that was never stored reads as true, so its first click writes false.
        boolean value = sp.getBoolean(key, true);
        // commit writes synchronously before the click returns.
        sp.edit().putBoolean(key, !value).commit();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.onActivityResume(this);
        TCAgent.onResume(this);
    }

}
