/*
 * Appends a size query to remote picture URLs, and reads the upload pixel limit from PicSettings.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;

/** Server image URLs by size code, and the largest size of a picture to upload. */
public class ImageUrlBuilder {
	/** Adds the size code to a remote URL; local or empty paths come back unchanged. */
	public static String build(Context context, String url, int sizeCode) {
		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			return url;
		}
		// A URL without ? gains ?size=8 for code 8, and one that already has a query gains
		// &size=8.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "size=" + sizeCode;
	}

	/** Largest pixel count for an upload under the upload picture setting, divided by ratio. */
	public static int getImageSize(Context context, int ratio) {
		// This is integer division: HIGH's 2,560,000 with ratio 4 gives 640,000, and a ratio of 0
		// throws ArithmeticException.
		return PicSettings.getUploadSetting(context).maxPixels / ratio;
	}
}
