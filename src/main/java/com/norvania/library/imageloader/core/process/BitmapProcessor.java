/*
 * Defines a single hook that turns one bitmap into another bitmap.
 */
package com.norvania.library.imageloader.core.process;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap src);
}
