/*
 * Converts dp to pixels using screen density, and formats byte counts through FileUtils.
 */
package com.norvania.mobile91.utils;

import android.content.Context;

public class DisplayUtils {

	private static long lastTime = 0;
	private static String placeholder = "";
	
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: at density 1.5, 3 dp gives 4.5 + 0.5 = 5, and -3 dp gives
		// -5.
		return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));
	}

	public static String formatSize(long size) {
		return FileUtils.formatFileSize(size);
	}

}
