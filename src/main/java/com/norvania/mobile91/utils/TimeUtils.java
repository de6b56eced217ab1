/*
 * Turns timestamps into display strings: a relative Chinese label, a half-hour age check, and
 * fixed date patterns. The relative methods and formatDotDate take milliseconds, while
 * formatMonthDay and formatMonthDayTime take seconds and multiply by 1000.
 */
package com.norvania.mobile91.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	
	/**
	 * time is in milliseconds. elapsed / m is integer division done before the float division, so
	 * 660,000 ms gives mtime 11 and "11分钟前". Anything up to about 10 minutes, or a future time,
	 * shows "刚刚".
	 */
	public static String formatRelativeTime(long time) {
		
		StringBuffer buffer = new StringBuffer();
		long elapsed = (System.currentTimeMillis() - time);
		long m = 60L;
		long h = m * 60L;
		long d = h * 24L;
		float ms = 1000.0F;

		long mtime = (long) Math.ceil(elapsed / m / ms);
		long htime = (long) Math.ceil(elapsed / h / ms);
		long dtime = (long) Math.ceil(elapsed / d / ms);
		long dswap = dtime - 1;
		long hswap = htime - 1;
		long mswap = mtime - 1;
		
		// 1.5 days is 129,600,000 ms, which gives dtime ceil(1.5) = 2 and dswap 1, so "昨天 ".
		// Exactly 3 days gives dtime 3 and "3天前 ".
		if (dswap == 1) {
			buffer.append("昨天 ");
		} else if (dswap > 1) {
			buffer.append(dtime + "天前 ");

		} else if (hswap > 0) {
			// Between 23 and 24 hours, htime rounds up to 24 while dtime is still 1, so this
			// branch also shows "昨天 ".
			if (htime >= 24) {
				buffer.append("昨天 ");
			} else {
				buffer.append(htime + "小时前");
			}

		} else if (mswap > 0) {
			if (mtime > 10){
				buffer.append(mtime + "分钟前");
			}else{
				buffer.append("刚刚");
			}
		} else {
			buffer.append("刚刚");
		}
		
		return buffer.toString();
	}
	
	/**
	 * True only past 30 minutes: 30.5 minutes gives mtime 31 and mswap 30, while exactly 30
	 * minutes gives mswap 29 and false.
	 */
	public static boolean isOlderThanHalfHour(long time) {
		
		long elapsed = (System.currentTimeMillis() - time);
		long m = 60L;
		float ms = 1000.0F;
		
		long mtime = (long) Math.ceil(elapsed / m / ms);
		
		long mswap = mtime - 1;
		
		if(mswap >= 30){
			return true;
		}else{
			return false;
		}
	}
	
	public static String formatMonthDay(long time) {
		Date date= new Date(time * 1000);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		return formatter.format(date);
	}
	
	public static String formatMonthDayTime(long time){
		Date date= new Date(time * 1000);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(date);
	}
	
	public static String formatDotDate(long time){
		Date date= new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		return formatter.format(date);
	}

}
