/*
 * Lists the three article font sizes. Each has a stored id, the id of the size that follows it,
 * day and night button icons, and day and night HTML template strings. getFontSize maps a stored
 * id back to its constant.
 */
package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.R;

enum FontSize {
    LARGE(2, 0, R.drawable.day_bar_txt_size_l,
            R.drawable.night_bar_txt_size_l,
            R.string.article_detail_largecontent_templet,
            R.string.night_article_detail_largecontent_templet),

    MEDIUM(1, 2, R.drawable.day_bar_txt_size_c,
            R.drawable.night_bar_txt_size_c,
            R.string.article_detail_middlecontent_templet,
            R.string.night_article_detail_middlecontent_templet),

    SMALL(0, 1, R.drawable.day_bar_txt_size_s,
            R.drawable.night_bar_txt_size_s,
            R.string.article_detail_smallcontent_templet,
            R.string.night_article_detail_smallcontent_templet);

    /**
     * The id saved in preferences; it is not the ordinal, since SMALL is 0 but declared last.
     */
    int id;
    /**
     * The ids form a cycle: SMALL 0 → MEDIUM 1 → LARGE 2 → SMALL 0.
     */
    int nextFontSizeId;
    int fontSizeRes;
    int nightFontSizeRes;
    int dayStyle;
    int nightStyle;
    FontSize(int id, int nextFontSizeId, int fontSizeRes,
             int nightFontSizeRes, int dayStyle, int nightStyle) {
        this.id = id;
        this.nextFontSizeId = nextFontSizeId;
        this.fontSizeRes = fontSizeRes;
        this.nightFontSizeRes = nightFontSizeRes;
        this.dayStyle = dayStyle;
        this.nightStyle = nightStyle;
    }

    public static FontSize getFontSize(int id) {
        FontSize sizes[] = values();
        // Any id without a match, such as 5, yields SMALL.
        FontSize dest = SMALL;
        for(FontSize size: sizes) {
            if(size.id == id) {
                dest = size;
                break;
            }
        }

        return dest;
    }
}
