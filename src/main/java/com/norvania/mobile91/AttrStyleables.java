package com.norvania.mobile91;

/**
 * The styleable attribute arrays that custom views read by index (aapt's R.styleable arrays).
 */
public final class AttrStyleables {
    public static final int[] StarBar = R.styleable.StarBar;
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
    public static final int[] GalleryIndicator = R.styleable.GalleryIndicator;
}
