/*
 * Reads facts about the installed app: the channel meta-data through ConfigUtils and the version
 * name from PackageManager.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Distribution channel and version of the installed app. */
public class ChannelUtils {
	/** The UMENG_CHANNEL meta-data, or "default". */
	public static String getChannel(Context context) {
		String channel = ConfigUtils.getConfig(context, "UMENG_CHANNEL");
		// A missing or unreadable meta-data entry falls back to "default", never null.
		return channel == null ? "default" : channel;
	}

	public static String getVersionName(Context context) {
		try {
			// Looks up this app's own package; if the lookup fails, the method returns an empty
			// string instead of null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
