/*
 * Formats a Unix time in seconds as a yyyy-MM-dd string in the default time zone.
 */
package com.norvania.mobile91.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	public static String formatDate(long time){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date= new Date(time * 1000);
		return formatter.format(date);
	}

}
