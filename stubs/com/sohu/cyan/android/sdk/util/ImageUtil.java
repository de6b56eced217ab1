package com.sohu.cyan.android.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/** Stand-in for the Changyan (Cyan) comment SDK's image helper: a blocking download, null on failure. */
public class ImageUtil {
    public static Bitmap getBitMapFromUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
