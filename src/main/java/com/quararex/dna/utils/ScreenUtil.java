/*
 * Reads sizes from the context's display metrics and from the platform's status-bar dimension.
 */
package com.quararex.dna.utils;

import android.content.Context;

/** Screen size in pixels. */
public class ScreenUtil {
	public static int getScreenWidth(Context context) {
		// Display metrics follow the current orientation, so width and height swap when the screen
		// rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The system's status_bar_height dimension, 0 if it has none. */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the resource is missing, which is why the id is checked
		// before use.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
