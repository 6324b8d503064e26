/*
 * Splits the scheme off URL text without parsing or validating it.
 */
package com.quararex.dna.utils;

/** Parts of URL text. */
public class UrlUtils {
	/** The text before the first ':', null if there is none. */
	public static String getScheme(String url) {
		int end = url == null ? -1 : url.indexOf(':');
		// For example, "abc:def" gives "abc", and null input gives null.
		return end < 0 ? null : url.substring(0, end);
	}
}
