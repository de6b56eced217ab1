/*
 * Holds one wallpaper's pixel size, four image URL variants and a title; the one-argument
 * constructor sets only the title, and getType returns null.
 */
package com.norvania.mobile91.server.api;

import com.norvania.mobile91.bean.BaseCacheBean;

public class Wallpaper extends BaseCacheBean {

    public int width;
    public int height;

    public String imageUrl_118;
    public String imageUrl_77;
    public String imageUrl_orig;
    public String imageUrl_half;

    public String title;

    public Wallpaper() {
    }

    public Wallpaper(String title) {
        this.title = title;
    }

    @Override
    public String getType() {
        return null;
    }

}
