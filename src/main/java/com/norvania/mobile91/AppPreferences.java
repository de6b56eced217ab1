/*
 * Stores app settings and user details in Android SharedPreferences through one shared instance.
 * Most values sit in the "mobile91" file, while push times live in a separate "mobile91_pushtime"
 * file with one key per column. Each getter and setter opens the preferences file itself, so the
 * object keeps no state besides the application context. Setters write synchronously with commit.
 * Getters fall back to fixed defaults when a key was never written, and several of these defaults
 * are true or the current time rather than false or zero.
 */
package com.norvania.mobile91;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存信息的配置类
 */
public class AppPreferences {

    /**
     * Shared instance, created by the first getInstance call.
     */
    private static AppPreferences instance;

    private Context context;

    private AppPreferences(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to whichever component first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: the context given on the first call is used for the life of the
     * process, and the arguments of later calls are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    private final String prefsName = "mobile91";
    private final String pushTimePrefsName = "mobile91_pushtime";
    private final String themeModeKey = "mobile91_theme_mode";
    private final String firstStartKey = "mobile91_first_start";
    private final String atlasArticleIdKey = "mobile91_atlas_articleid";
    private final String cityNameKey = "mobile91_city_name";
    private final String versionCodeKey = "mobile91_version_code";
    private final String pushTimeKey = "mobile91_push_time";
    private final String publishDateKey = "mobile91_publishdate";
    private final String isPushKey = "mobile91_is_push";
    private final String articleSizeKey = "key_articlesize";

    private final String isFirstOpenKey = "mobile91_is_first_open";
    private final String platformIdKey = "platform_id_key";
    private final String needLoginKey = "is_need_login_key";

    private final String userIconUrlKey = "usericon_url_key";
    private final String userNameKey = "user_name_key";
    private final String platformKey = "platform_key";
    private final String wifiDownloadKey = "is_wifi_download";
    private final String atlasTapKey = "is_atlas_tap";
    private final String noNoticeUpdateKey = "no_notice_update";

    public long getPushTime(String columnIndex) {
        // The key is pushTimeKey followed by columnIndex, so each column has its own entry. Returns 0
        // when nothing has been stored.
        return context.getSharedPreferences(pushTimePrefsName, Context.MODE_PRIVATE).getLong(pushTimeKey + columnIndex, 0l);
    }

    public void setArticleSize(int size) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit writes to disk before returning and reports success as a boolean, which the
        // setters here discard.
        sharedPreferences.edit().putInt(articleSizeKey, size).commit();
    }

    public void setPublishDate(long publishDate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(publishDateKey, publishDate).commit();
    }

    /**
     * One entry per column: with pushTimeKey "mobile91_push_time" and columnIndex "3", the stored
     * key is "mobile91_push_time3"; a null columnIndex becomes the suffix "null" through string
     * concatenation.
     */
    public void setPushTime(long pushTime, String columnIndex) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(pushTimePrefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(pushTimeKey + columnIndex, pushTime).commit();
    }

    public void setNoNoticeUpdate(boolean noNoticeUpdate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(noNoticeUpdateKey, noNoticeUpdate).commit();
    }

    public boolean isNoNoticeUpdate() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(noNoticeUpdateKey, false);
    }

    public long getPublishDate() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // With no stored date the current time is returned, so two calls made before any
        // setPublishDate can give different values.
        return sharedPreferences.getLong(publishDateKey, System.currentTimeMillis());
    }

    public void setWifiDownload(boolean wifiDownload) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(wifiDownloadKey, wifiDownload).commit();
    }

    public void setFirstStart(boolean firstStart) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(firstStartKey, firstStart).commit();
    }

    public boolean isWifiDownload() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(wifiDownloadKey, false);
    }

    public String getUserName() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no user name has been saved.
        return sharedPreferences.getString(userNameKey, "");
    }

    public void setThemeMode(boolean themeMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(themeModeKey, themeMode).commit();
    }

    public String getUserIconUrl() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(userIconUrlKey, "");
    }

    public void setPush(boolean push) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(isPushKey, push).commit();
    }

    public int getArticleSize() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(articleSizeKey, 0);
    }

    public boolean isFirstStart() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first start until setFirstStart(false)
        // is stored.
        return pref.getBoolean(firstStartKey, true);
    }

    public boolean isThemeMode() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(themeModeKey, false);
    }

    public boolean isPush() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to true, so push counts as on until setPush(false) is stored.
        return pref.getBoolean(isPushKey, true);
    }

    /**
     * Writes false under isFirstOpenKey so that isFirstOpen returns false from then on, and
     * returns whether the commit succeeded.
     */
    public boolean markFirstOpened() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.edit().putBoolean(isFirstOpenKey, false).commit();
    }

    public boolean isFirstOpen() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(isFirstOpenKey, true);
    }
}
