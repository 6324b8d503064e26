/*
 * Parses server timestamps with one fixed pattern in the China locale and renders them as relative
 * or absolute text. Every public method falls back to the raw input when parsing fails, and to an
 * empty string for null, so callers always get text they can display. A new SimpleDateFormat is
 * built on each call because that class is not thread-safe.
 */
package com.quararex.dna.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Server times ("yyyy-MM-dd HH:mm:ss") parsed and shown as text. */
public class DateTimeUtils {
	private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** Null when the text is not a server time. */
	public static Date parseServerTime(String time) {
		if (time == null) {
			return null;
		}
		try {
			// parse reads a leading match, so any text after the seconds is ignored.
			return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 刚刚, N分钟前, N小时前 (today), 昨天, else the date. */
	public static String getRelativeTime(String time) {
		Date date = parseServerTime(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// A time in the future gives a negative diff, which falls into the first branch and shows
		// as 刚刚.
		long diff = System.currentTimeMillis() - date.getTime();
		Calendar today = Calendar.getInstance();
		// today is set to local midnight, the boundary between the hours-ago form and yesterday.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (!date.before(today.getTime())) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		// Moving midnight back one day makes any time from yesterday's midnight onward read as 昨天.
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (!date.before(today.getTime())) {
			return "昨天";
		}
		return format(date, "yyyy-MM-dd");
	}

	public static String formatServerTime(String time, boolean withTime) {
		return format(time, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
	}

	/** Without the year. */
	public static String formatShortServerTime(String time, boolean withTime) {
		return format(time, withTime ? "MM-dd HH:mm" : "MM-dd");
	}

	private static String format(String time, String pattern) {
		Date date = parseServerTime(time);
		return date == null ? (time == null ? "" : time) : format(date, pattern);
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
