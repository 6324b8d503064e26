/*
 * Toast helpers for text or string-resource ids in short or long durations; each shows through the
 * application context of the one given, and the logging methods accept calls but do nothing.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Compile-time constant; the logging bodies here do not consult it.
	 */
	public static final boolean DEBUG = false;
	
	public static void showShortToast(Context context, CharSequence content) {
		Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context context, CharSequence content) {
		Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG).show();
	}
	
	public static void showLongToastRes(Context context, int res) {
		Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_LONG).show();
	}
	
	public static void showShortToastRes(Context context, int res) {
		Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT).show();
	}
	
	// Logging is disabled in this build.
	public static void logMessage(String tag, String msg) {
	}
	
	// Logging is disabled in this build.
	public static void logException(String tag, String msg, Throwable t) {
	}
}
