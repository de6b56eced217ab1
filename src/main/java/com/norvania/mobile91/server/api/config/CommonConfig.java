/*
 * Shared constants only: string keys and two int codes, with no behaviour. The literal value, not
 * the constant name, is what any store or lookup uses, so EXTRA_INFO_TITLE works under
 * "MOBILE_EXTRA_INFOR_TITLE". Renaming a constant leaves the key unchanged, while editing its
 * value changes the key for every place that uses the constant.
 */
package com.norvania.mobile91.server.api.config;

public class CommonConfig {

    public static final String EXTRA_SOFTWARE_BRIEFS = "MOBILE_EXTRA_SOFTWARE_BRIEFS";

    public static final String EXTRA_SOFTWARE_NAME = "MOBILE_EXTRA_SOFTWARE_NAME";

    public static final String EXTRA_CHANNEL_KEY = "MOBILE_CHANNEL_KEY";

    public static final String EXTRA_COLUMN_KEY = "MOBILE_COLUMN_KEY";

    public static final String EXTRA_ARTICLE_BRIEF = "MOBILE_EXTRA_ARTICLE_BRIEF";

    /**
     * These three keys and the two flag keys below use their bare names as values, without the
     * MOBILE_ prefix that many other keys carry.
     */
    public static final String IS_STOP_OFFLINEDOWNLOAD = "IS_STOP_OFFLINEDOWNLOAD";

    public static final String OFFLINEDOWNLOAD_PRECENT = "OFFLINEDOWNLOAD_PRECENT";

    public static final String OFFLINEDOWNLOAD_TITLE = "OFFLINEDOWNLOAD_TITLE";

    public static final String FULLSCREEN_FLAGS = "FULLSCREEN_FLAGS";
    public static final String NIGHTMODE_FLAGS = "NIGHTMODE_FLAGS";

    public static final String PAGERSELECTED_POSITION = "PAGERSELECTED_POSITION";

    public static final String EXTRA_INFO_TITLE = "MOBILE_EXTRA_INFOR_TITLE";

    public static final String EXTRA_INFO_TYPE_ID = "MOBILE_EXTRA_INFOR_TYPE_ID";

    public static final String EXTRA_INFO_ID = "MOBILE_EXTRA_INFOR_ID";

    public static final String EXTRA_SOFTWARE_ID = "MOBILE_EXTRA_SOFTWARE_ID";

    public static final String EXTRA_SOFTWARE_DOWNLOAD_URL = "MOBILE_EXTRA_SOFTWARE_DOWNLOAD_URL";

    public static final String EXTRA_IMAGE_URL_KEY = "IMAGE_URL_KEY";

    public static final String EXTRA_URL_KEY = "WEBVIEW_URL_KEY";

    public static final String EXTRA_CURRENT_POSITION_KEY = "EXTRA_CURRENT_POSITION_KEY";

    public static final String EXTRA_NAME_KEY = "MOBILE_EXTRA_KEY";

    public static final String EXTRA_WALLPAPER_URL = "MOBILE_EXTRA_WALLPAPER_URL";

    public static final String EXTRA_WALLPAPER_NAME = "MOBILE_EXTRA_WALLPAPER_NAME";

    public static final String EXTRA_PUSH_KEY = "PUSH_KEY";

    /**
     * The two int codes are distinct values, 99 and 88, so a check against one cannot match the
     * other.
     */
    public static final int REQUEST_CODE_CHANNEL_CHANGED = 99;

    public static final int ATLAS_RESETVIEW = 88;
}
