package com.norvania.mobile91.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.library.views.tab.FragmentHostTabGroup;
import com.norvania.library.views.tab.TabEntry;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.ui.fragments.ArticleMainFragment;
import com.norvania.mobile91.ui.fragments.BaseFragment;
import com.norvania.mobile91.ui.fragments.SettingFragment;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The main screen: five tabs (four channels and "my") hosted by a FragmentHostTabGroup.
 */
public class MainActivity extends BaseActivity {
    private static final String[] CHANNEL_KEYS = {"hot", "game", "hardware", "pic"};
    private static final int[] TAB_IDS = {R.id.main_item_hot, R.id.main_item_game, R.id.main_item_hardware, R.id.main_item_pic, R.id.main_item_my};

    boolean exitPending;
    String updateUrl;
    Dialog updateDialog;
    private FragmentHostTabGroup tabGroup;
    private MainHandler handler;
    private MainNightModeReceiver nightModeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        handler = new MainHandler(this);
        tabGroup = (FragmentHostTabGroup) findViewById(R.id.main_tab_group);
        tabGroup.setupInActivity(this, 1);
        // The tab buttons are the activity's own (main_item_*).
        tabGroup.getTabWidgetBar().setVisibility(View.GONE);
        AppPreferences preferences = AppPreferences.getInstance(this);
        // Before the tabs exist: each tab's fragment takes the theme when it makes its view.
        applyNightMode(preferences.isThemeMode());
        MainTabClickListener tabClickListener = new MainTabClickListener(this);
        ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
        for (int i = 0; i < TAB_IDS.length; i++) {
            TabEntry tab = tabGroup.newTabItem(getResources().getResourceEntryName(TAB_IDS[i]));
            Bundle args = new Bundle();
            if (i < CHANNEL_KEYS.length) {
                args.putString("extra_channel_key", CHANNEL_KEYS[i]);
            }
            tab.setFragment(i < CHANNEL_KEYS.length ? ArticleMainFragment.class : SettingFragment.class, args);
            tabs.add(tab);
            findViewById(TAB_IDS[i]).setOnClickListener(tabClickListener);
        }
        tabGroup.addTabItems(tabs);
        selectTab(0);
        nightModeReceiver = new MainNightModeReceiver(this);
        registerReceiver(nightModeReceiver, new IntentFilter("com.norvania.mobile91.nightmode.action"));
        if (!preferences.isNoNoticeUpdate()) {
            ServiceAPI.checkUpdate(this, new MainVersionCheckListener(this));
        }
        if (preferences.isFirstStart()) {
            preferences.setFirstStart(false);
            startActivity(new Intent(this, GuideViewActivity.class));
        }
    }

    void selectTab(int index) {
        tabGroup.setCurrentTab(index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * Recolours the tab buttons and every tab's fragment, shown or detached.
     */
    void applyNightMode(boolean nightMode) {
        ((ViewGroup) findViewById(R.id.main_item_hot).getParent()).setBackgroundResource(nightMode ? R.color.night_main_bar_bg : R.color.day_main_bar_bg);
        for (int i = 0; i < tabGroup.getCount(); i++) {
            Fragment fragment = tabGroup.getFragment(i);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).applyNightMode(nightMode);
            }
        }
    }

    View.OnClickListener createUpdateClickListener() {
        return new MainChoiceClickListener(this);
    }

    void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = tabGroup.getCurrentFragment();
        if (requestCode == 99 && resultCode == RESULT_OK && current instanceof ArticleMainFragment) {
            ((ArticleMainFragment) current).resetAndReload();
        }
    }

    /**
     * The first Back only shows the hint; a second one within two seconds leaves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                finish();
            } else {
                exitPending = true;
                ToastUtils.showToast(this, getString(R.string.main_exit_hint));
                handler.sendEmptyMessageDelayed(0, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(nightModeReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
