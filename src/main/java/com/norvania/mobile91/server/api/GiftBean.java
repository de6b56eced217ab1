/*
 * Gift record mapped from JSON through DataField, with the game's AppBean nested under app_info.
 * Its cost number becomes a display label through the nested Price enum, whose lookup falls back
 * to NORMAL for unknown values.
 */
package com.norvania.mobile91.server.api;

import com.norvania.library.json.DataField;
import com.norvania.mobile91.bean.BaseCacheBean;

import java.io.Serializable;

public class GiftBean extends BaseCacheBean implements Serializable {
    @DataField(name = "id") public String id;
    @DataField(name = "name")public String name;

    @DataField(name = "app_info")public AppBean appInfo;
    @DataField(name = "game_id")public String gameId;
    @DataField(name = "game_name")public String gameName;
    @DataField(name = "img_url")public String imgUrl;

    @DataField(name = "app_package")public String appPackage;

    @DataField(name = "brief")public String brief;
    @DataField(name = "starttime")public long startTime;
    @DataField(name = "endtime")public long endTime;
    /**
     * The JSON key licenses fills the field named count, while leftCount comes from left_count.
     */
    @DataField(name = "licenses")public long count;
    @DataField(name = "left_count")public long leftCount;
    @DataField(name = "cost")public int cost;
    @DataField(name = "banner_url")public String bannerUrl;
    @DataField(name = "howtouse")public String howtouse;

    /**
     * Example: cost 3 maps to RARITY and returns its hint, while cost 0 or 7 matches no tier and
     * yields NORMAL's hint.
     */
    public String getPrice() {
        return Price.getPrice(cost).hint;
    }

    /**
     * Each tier holds a value matched against cost, an Android color resource id (white for all
     * four) and a label.
     */
    public enum Price{
        NORMAL(1, android.R.color.white, "普通"),
        RARE(2, android.R.color.white, "稀有"),
        RARITY(3, android.R.color.white, "珍贵"),
        EPIC(4, android.R.color.white, "史诗");

        public int value;
        public int color;
        public String hint;

        Price(int value, int color, String hint) {
            this.value = value;
            this.color = color;
            this.hint = hint;
        }

        /**
         * Linear scan over values(). The tier values are distinct, so the first match is the only
         * one.
         */
        public static Price getPrice(int value) {
            for (GiftBean.Price price : Price.values()) {
                if (price.value == value) {
                    return price;
                }
            }
            return NORMAL;
        }
    }

    @Override
    public String getType() {
        return null;
    }
}
