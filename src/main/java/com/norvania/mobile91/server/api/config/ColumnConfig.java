/*
 * Maps string resource ids to column codes in two static SparseArray tables, filled by static
 * blocks in source order when the class is first used. Codes are not unique: several software ids
 * share "1" or "16", and SHARE_COLUMNS gives its key_ ids the same mobile and info codes that
 * COLUMNS uses. Both getters return null for an id that is not listed.
 */
package com.norvania.mobile91.server.api.config;

import android.util.SparseArray;

import com.norvania.mobile91.R;

public class ColumnConfig {

    /**
     * append keeps working when a key is not larger than the last one by falling back to a sorted
     * insert, so the order of these lines does not affect lookups.
     */
    static SparseArray<String> COLUMNS = new SparseArray<String>();

    static {
        // mobile
        COLUMNS.append(R.string.mobile_industry, "0-1");
        COLUMNS.append(R.string.mobile_phones, "0-2");
        COLUMNS.append(R.string.mobile_evaluating, "0-3");
        COLUMNS.append(R.string.mobile_case, "0-4");
        COLUMNS.append(R.string.mobile_power, "0-5");

        // info
        COLUMNS.append(R.string.info_internationality, "1-1");
        COLUMNS.append(R.string.info_inland, "1-2");
        COLUMNS.append(R.string.info_basketball, "1-3");
        COLUMNS.append(R.string.info_football, "1-4");
        COLUMNS.append(R.string.info_movic, "1-5");
        COLUMNS.append(R.string.info_music, "1-6");

        // software
        COLUMNS.append(R.string.software_share, "1");
        COLUMNS.append(R.string.software_newest, "16");
        COLUMNS.append(R.string.software_hot, "1");
        COLUMNS.append(R.string.software_hots, "1");
        COLUMNS.append(R.string.software_ranking, "16");

        COLUMNS.append(R.string.app_ranking, "soft");
        COLUMNS.append(R.string.game_ranking, "game");

        // wallpaper
        COLUMNS.append(R.string.wallpaper_newest, "3-1");
        COLUMNS.append(R.string.wallpaper_selection, "3-2");
        COLUMNS.append(R.string.wallpaper_ranking, "3-3");

        // forum
        COLUMNS.append(R.string.forum, "4-1");
    }

    /**
     * ServerConfig.WallpaperServerConfig calls this during its own static setup to get the three
     * wallpaper codes.
     */
    public static String getColumnType(int titleMsgId) {
        return COLUMNS.get(titleMsgId);
    }

    static SparseArray<String> SHARE_COLUMNS = new SparseArray<String>();

    static {
        SHARE_COLUMNS.put(R.string.key_mobile_industry, "0-1");
        SHARE_COLUMNS.put(R.string.key_mobile_phones, "0-2");
        SHARE_COLUMNS.put(R.string.key_mobile_evaluating, "0-3");
        SHARE_COLUMNS.put(R.string.key_mobile_case, "0-4");
        SHARE_COLUMNS.put(R.string.key_mobile_power, "0-5");

        // info
        SHARE_COLUMNS.put(R.string.key_info_inland, "1-2");
        SHARE_COLUMNS.put(R.string.key_info_internationality, "1-1");
        SHARE_COLUMNS.put(R.string.key_info_basketball, "1-3");
        SHARE_COLUMNS.put(R.string.key_info_football, "1-4");
        SHARE_COLUMNS.put(R.string.key_info_movic, "1-5");
        SHARE_COLUMNS.put(R.string.key_info_music, "1-6");

    }

    public static String getShareColumnType(int nameId) {
        return SHARE_COLUMNS.get(nameId);
    }
}
