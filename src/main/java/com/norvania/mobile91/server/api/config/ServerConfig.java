/*
 * Holds server addresses plus two lookup tables built in static blocks. One table maps request
 * code values from RequestCode to the response class registered for each, with several codes
 * sharing InfoDetailResponse or SoftwareResponse. Nested classes group the CMS, wallpaper and
 * game-portal addresses. WallpaperServerConfig turns a wallpaper column code from ColumnConfig
 * into a URL pattern that it fills with size and paging numbers.
 */
package com.norvania.mobile91.server.api.config;

import android.util.SparseArray;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.request.RequestCode;
import com.norvania.mobile91.server.api.response.CmsResponse;
import com.norvania.mobile91.server.api.response.CommentResponse;
import com.norvania.mobile91.server.api.response.InfoDetailResponse;
import com.norvania.mobile91.server.api.response.Response;
import com.norvania.mobile91.server.api.response.SoftwareResponse;
import com.norvania.mobile91.server.api.response.UpdateResponse;
import com.norvania.mobile91.server.api.response.WeatherResponse;

import java.util.HashMap;

public class ServerConfig {

    /**
     * Filled once in the static block below; get returns null for any request code not added
     * there.
     */
    public static SparseArray<Class<?>> mCodeAndClass;

    public static final String FILE_ANDROID_ASSET_LOGO_HTML = "file:///android_asset/logo.html";

    public static final String FILE_ANDROID_ASSET_404_HTML = "file:///android_asset/404.html";

    /**
     * 论坛地址
     */
    public static final String FORUM_URL = "http://forum.portal.example";

    /**
     * 推荐应用地址
     */
    public static final String RECOMMEND_APP_URL = "http://apps.appmarket.example/zsaz/hotapp.html";

    static {
        mCodeAndClass = new SparseArray<Class<?>>();
        // append falls back to a sorted insert when a code is not larger than the previous key, so
        // these lines can be in any order; a code appended twice keeps only the later class.
        mCodeAndClass.append(RequestCode.FEEDBACK.value, Response.class);

        mCodeAndClass.append(RequestCode.COOL_GAME_EDITOR_CHIOCE.value, SoftwareResponse.class);

        mCodeAndClass.append(RequestCode.WEATHER.value, WeatherResponse.class);

        mCodeAndClass.append(RequestCode.UPDATE.value, UpdateResponse.class);

        mCodeAndClass.append(RequestCode.OFFLINE.value, InfoDetailResponse.class);
        mCodeAndClass.append(RequestCode.CMS_LIST.value, InfoDetailResponse.class);
        mCodeAndClass.append(RequestCode.CMS_DETAIL.value, InfoDetailResponse.class);
        // comment
        mCodeAndClass.append(RequestCode.CMS_COMMENT_LIST.value, CommentResponse.class);
        // wallpaper
        mCodeAndClass.append(RequestCode.WALLPAPER.value, CmsResponse.class);

        mCodeAndClass.append(RequestCode.COOL_GAME_BRIEFS.value, SoftwareResponse.class);
        mCodeAndClass.append(RequestCode.SOFTWARE_DETAIL.value, SoftwareResponse.class);
        mCodeAndClass.append(RequestCode.COOL_RANKING_PAGE.value, SoftwareResponse.class);

        mCodeAndClass.append(RequestCode.COOL_GAME_COMMENT.value, SoftwareResponse.class);

        mCodeAndClass.append(RequestCode.COOL_GAME_SPECIAL.value, SoftwareResponse.class);
        mCodeAndClass.append(RequestCode.COOL_GAME_SPECIAL_LIST.value, SoftwareResponse.class);

    }

    public static class CmsServerConfig {

        public static final String CMS_SERVER_URL = "http://cms.portal.example/service/service.php";

        public static final String CMS_IMAGE_URL = "http://cms.portal.example/";

        public static final String BLANK_URL = "about:blank";
        public static final String CMS_WEATHER_URL = "http://weather.appmarket.example/service/service.php";

    }

    public static class WallpaperServerConfig {

        public static final String WALLPAPER_URL = "http://wallpaper.appmarket.example/index.php/Wallpaper";

        /**
         * Keyed by ColumnConfig's column code strings, not by resource ids, which is why
         * getWallpaperUrl takes a code.
         */
        static HashMap<String, String> WALLPAPER_SERVER_URLS = new HashMap<String, String>();

        static {

            // Calling ColumnConfig here runs its static setup first if it has not run yet, so the
            // keys are the wallpaper codes it maps.
            WALLPAPER_SERVER_URLS.put(ColumnConfig.getColumnType(R.string.wallpaper_newest), WALLPAPER_URL
                    + "/random/width/%d/height/%d/network/wifi/start/%d/count/%d");
            WALLPAPER_SERVER_URLS.put(ColumnConfig.getColumnType(R.string.wallpaper_selection), WALLPAPER_URL
                    + "/selection/width/%d/height/%d/network/wifi/start/%d/count/%d");
            WALLPAPER_SERVER_URLS.put(ColumnConfig.getColumnType(R.string.wallpaper_ranking), WALLPAPER_URL
                    + "/index/sortby/1/width/%d/height/%d/network/wifi/start/%d/count/%d");
        }

        /**
         * columnType must be one of the three keys above; any other value gives a null pattern and
         * String.format throws a NullPointerException. For example, the newest code with 720,
         * 1280, 0 and 20 gives WALLPAPER_URL followed by
         * /random/width/720/height/1280/network/wifi/start/0/count/20.
         */
        public static String getWallpaperUrl(String columnType, int width, int height, int start, int count) {
            return String.format(WALLPAPER_SERVER_URLS.get(columnType), width, height, start, count);
        }

    }

    public static class PlayServerConfig {

        public static final String PLAY_SERVER_URL = "http://games.portal.example/index.php/Mobile";
    }
}
