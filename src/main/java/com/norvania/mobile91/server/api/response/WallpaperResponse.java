/*
 * Carries a wallpaper array together with a type label and a count.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.mobile91.server.api.Wallpaper;

public class WallpaperResponse extends Response {

    public String dataType;

    public Wallpaper[] data;

    public Integer count;

    public WallpaperResponse() {
        super();
    }

    public WallpaperResponse(int code) {
        super(code);
    }

    @Override
    public int getCode() {
        return code;
    }

    /**
     * Returns the stored array itself, so changes made by a caller affect this response.
     */
    public Wallpaper[] getWallpapers() {
        return data;
    }

}
