/*
 * Builds the settings screen. It reads the stored push and Wi-Fi-only flags from AppSettings into
 * the selected state of their switch images, and tints dividers, panels and labels for night or
 * day mode. Once, at creation, it sums the size of the cache directory and shows it in a readable
 * unit. Every tap goes through the single onClick dispatcher. Column rows open other activities
 * with a title key, switches flip both the image and the stored flag, and the clear-cache and
 * update rows show a loading dialog before handing work to DetailManager or ServiceAPI. onDestroy
 * passes the saved clear-cache key to DetailManager.cancelTask.
 */
package com.norvania.mobile91.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvania.library.util.common.CommonUtils;
import com.norvania.library.util.common.ImageConfig;
import com.norvania.library.util.net.NetworkUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.dialog.ConfirmDialog;
import com.norvania.mobile91.dialog.LoadingDialog;
import com.norvania.mobile91.manager.DetailManager;
import com.norvania.mobile91.server.api.ServiceAPI;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mainLayout;
    private ScrollView mainScrollView;

    ConfirmDialog confirmDialog;
    LoadingDialog loadingDialog;
    String pendingKey;
    /**
     * Filled once in onCreate with the formatted cache size; it keeps the layout's text if sizing
     * throws.
     */
    TextView cacheSizeText;
    /**
     * Key returned by DetailManager.startTask when the clear-cache row is tapped, later handed to
     * cancelTask in onDestroy; it stays null until that row is tapped, and a second tap overwrites
     * it with the newer key.
     */
    private String clearCacheKey;

    /**
     * All nine dividers get the same line color in onCreate, night or day, and no other method
     * touches them.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;
    private View divider7;
    private View divider8;
    private View divider9;

    /**
     * Row labels kept only so onCreate can recolor them for the current night or day mode.
     */
    private TextView channelText;
    private TextView pushText;
    private TextView wifiText;
    private TextView offlineDownloadText;
    private TextView clearCacheText;
    private TextView updateText;
    private TextView aboutUsText;
    private TextView feedbackText;

    private View columnGroupBlock;

    /**
     * 递归计算目录下所有文件的大小
     */
    private long calculateFileSize(File file) throws Exception {
        // Sums the lengths of regular files and recurses into subdirectories, so directory entries
        // add nothing themselves. For example, a 1000-byte file plus a subdirectory holding a
        // 24-byte file gives 1024. Any exception propagates to the catch in onCreate.
        long size = 0;
        File flist[] = file.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + calculateFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 打开对应的栏目界面
     */
    private void startColumnActivity(Class<?> activityClass, String key) {
        Intent intent = new Intent(SettingActivity.this, activityClass);
        // Carries the row's title string; the channel and offline-download rows both open
        // ChannelActivity and differ only by this value.
        intent.putExtra("MOBILE_COLUMN_KEY", key);
        // With FLAG_ACTIVITY_FORWARD_RESULT, whatever result the opened activity sets goes back to
        // the activity that started this settings screen, not to this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }

    /**
     * 用浏览器打开链接
     */
    static void openUrl(SettingActivity activity, String url) {
        // ACTION_VIEW with the parsed URI lets the system pick an app for the link's scheme; the
        // method is static, so code holding an activity reference can call it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    static View.OnClickListener createDialogButtonListener(SettingActivity activity) {
        // Returns a new DialogButtonListener bound to the given activity on each call.
        return new DialogButtonListener(activity);
    }

    /**
     * 切换推送开关
     */
    private void togglePush() {
        // Only flips the stored flag and never touches the switch image, so onClick flips the
        // image first to keep the two in step.
        if (AppSettings.getInstance(this).isPushEnabled()) {
            AppSettings.getInstance(this).setPushEnabled(false);
        } else {
            AppSettings.getInstance(this).setPushEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Back, column, switch, cache and update rows all share this one listener, chosen by view
        // id.
        switch (v.getId()) {
        case R.id.title_left_button:
            finish();
            break;

        /* 关闭频道提醒 */
        case R.id.choice_nonotice_btn:
            // Only stores the flag; nothing else on this screen changes.
            AppSettings.getInstance(this).setShowChannelNotice(false);
            break;
        /* 频道设置的点击事件 */
        case R.id.set_channel_rl:
            startColumnActivity(ChannelActivity.class, getString(R.string.set_channelset));
            break;
        case R.id.set_offlinedownload_rl:
            startColumnActivity(ChannelActivity.class, getString(R.string.set_offlineset));
            break;

        /*推送开关*/
        case R.id.set_push_rl:
            // Runs for the whole row, as a tap on the switch image would.
            onClick(findViewById(R.id.set_push_iv));
            break;
        case R.id.set_push_iv:
            // The image's selected state matches the stored flag because onCreate seeded both from
            // AppSettings, and each tap flips both.
            v.setSelected(!v.isSelected());
            togglePush();
            break;

        /*wifi_switch*/
        case R.id.set_wifi_iv:
            // The flipped selected state decides the new stored value; the toast confirms which
            // way it went.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                AppSettings.getInstance(this).setWifiOnlyImageLoad(true);
                CommonUtils.showToast(this, getString(R.string.switch_wifidownload));
            } else {
                AppSettings.getInstance(this).setWifiOnlyImageLoad(false);
                CommonUtils.showToast(this, getString(R.string.switch_no_wifidownload));
            }
            boolean isLoadNoPic = AppSettings.getInstance(this).isWifiOnlyImageLoad();
            // No-image mode is on only when Wi-Fi-only loading is enabled and the current network
            // is not TYPE_WIFI. For example: enabled on mobile data gives true, enabled on Wi-Fi
            // gives false, and disabled gives false on any network.
            if (isLoadNoPic && NetworkUtils.getNetworkType(this) != ConnectivityManager.TYPE_WIFI) {
                ImageConfig.getInstance().setNoImageMode(true);
            } else {
                ImageConfig.getInstance().setNoImageMode(false);
            }
            break;

        /*清除缓存*/
        case R.id.set_clearcache_rl:
            loadingDialog = CommonUtils.showLoadingDialog(this, getString(R.string.set_clearcache_ing));
            // The clear-cache dialog cannot be dismissed with back, unlike the update-check
            // dialog, which keeps its default cancelability.
            loadingDialog.setCancelable(false);
            // The returned key is kept in clearCacheKey so onDestroy can cancel this same task.
            clearCacheKey = DetailManager.getInstance().startTask(SettingActivity.this, 9, new ClearCacheCallback(this));
            break;
        case R.id.set_aboutus_rl:
            startColumnActivity(AboutActivity.class, getString(R.string.set_aboutus));
            break;
        case R.id.set_feedback_rl:
            startColumnActivity(FeedBackActivity.class, getString(R.string.set_feedback));
            break;
        case R.id.set_update_rl: // 版本更新
            loadingDialog = CommonUtils.showLoadingDialog(this, getString(R.string.checking_update));
            // 读取服务器当前版本信息
            ServiceAPI.checkUpdate(this, new UpdateCallback(this));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);

        divider1 = findViewById(R.id.line1);
        divider2 = findViewById(R.id.line2);
        divider3 = findViewById(R.id.line3);
        divider4 = findViewById(R.id.line4);
        divider5 = findViewById(R.id.line5);
        divider6 = findViewById(R.id.line6);
        divider7 = findViewById(R.id.line7);
        divider8 = findViewById(R.id.line8);
        divider9 = findViewById(R.id.line9);

        cacheSizeText = (TextView) findViewById(R.id.set_cachesize_tv);
        pushText = (TextView) findViewById(R.id.set_push_tv);

        columnGroupBlock = findViewById(R.id.column_group_block);

        channelText = (TextView) findViewById(R.id.set_channel_tv);
        offlineDownloadText = (TextView) findViewById(R.id.set_offlinedownload_tv);
        wifiText = (TextView) findViewById(R.id.set_wifi_tv);
        clearCacheText = (TextView) findViewById(R.id.set_clearcache_tv);
        aboutUsText = (TextView) findViewById(R.id.set_aboutus_tv);
        feedbackText = (TextView) findViewById(R.id.set_feedback_tv);
        updateText = (TextView) findViewById(R.id.set_update_tv);

        mainLayout = (LinearLayout) findViewById(R.id.set_main_ll);
        mainScrollView = (ScrollView) findViewById(R.id.set_main_sl);
        // 设置返回按钮
        ImageButton backButton = (ImageButton) findViewById(R.id.title_left_button);
        backButton.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getString(R.string.menu_set));

        /*图片加载wifi全开*/
        ImageView wifiSwitch = (ImageView) findViewById(R.id.set_wifi_iv);
        // Seeds the switch from the stored value so the first tap flips from the persisted state.
        wifiSwitch.setSelected(AppSettings.getInstance(this).isWifiOnlyImageLoad());

        /*push*/
        ImageView pushSwitch = (ImageView) findViewById(R.id.set_push_iv);
        pushSwitch.setSelected(AppSettings.getInstance(this).isPushEnabled());

        // Set before any tap, so the caller gets RESULT_OK whenever this screen finishes,
        // including through the back button.
        setResult(RESULT_OK);
        /**
         * 设置背景颜色
         */
        if (AppSettings.getInstance(this).isNightMode()) {
            divider1.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider2.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider3.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider4.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider5.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider6.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider7.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider8.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
            divider9.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));

            cacheSizeText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));

            columnGroupBlock.setBackgroundColor(getResources().getColor(
                    R.color.night_set_main_linearlayout_color));

            mainLayout.setBackgroundColor(getResources()
                    .getColor(R.color.night_set_main_linearlayout_color));
            mainScrollView.setBackgroundColor(getResources().getColor(
                    R.color.night_set_main_scrollview_color));

            channelText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            pushText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            wifiText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            offlineDownloadText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            clearCacheText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            aboutUsText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            feedbackText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
            updateText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
        } else {
            divider1.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider2.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider3.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider4.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider5.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider6.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider7.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider8.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
            divider9.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));

            columnGroupBlock.setBackgroundColor(getResources().getColor(
                    R.color.day_set_main_linearlayout_color));

            mainLayout.setBackgroundColor(getResources().getColor(
                    R.color.day_set_main_linearlayout_color));

            mainScrollView.setBackgroundColor(getResources().getColor(
                    R.color.day_set_main_scrollview_color));

            pushText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            channelText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            wifiText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            offlineDownloadText.setTextColor(getResources().getColor(
                    R.color.day_brief_item_title_normal));
            clearCacheText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            aboutUsText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            feedbackText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            updateText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
            cacheSizeText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
        }

        /**
         * 获取缓存大小
         */
        DecimalFormat df = new DecimalFormat("#.00");
        try {
            long caches = calculateFileSize(CommonUtils.getCacheDirectory(SettingActivity.this));
            String cachesize = null;
            // Thresholds are powers of 1024 compared against a long; 1024*1024*1024 still fits in
            // an int. Worked examples: 500 gives "500.00B", 1536 gives 1.5 and "1.50KB", and
            // 3145728 gives "3.00MB".
            if (caches < 1024) {
                cachesize = df.format((double)caches) + "B";
            } else if (caches < 1024 * 1024) {
                cachesize = df.format((double)caches / 1024) + "KB";
            } else if (caches < 1024 * 1024 * 1024) {
                cachesize = df.format((double)caches / (1024 * 1024)) + "MB";
            } else {
                cachesize = df.format((double)caches / (1024 * 1024 * 1024)) + "GB";
            }
            cacheSizeText.setText(cachesize);
        } catch (Exception e) {
            // Any failure while sizing or formatting leaves the cache label at its layout default
            // and only prints the stack trace.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        DetailManager.getInstance();
        // Passes whatever key the last clear-cache tap stored, which is null if that row was never
        // tapped, before the superclass teardown.
        DetailManager.cancelTask(clearCacheKey);
        super.onDestroy();
    }
}
