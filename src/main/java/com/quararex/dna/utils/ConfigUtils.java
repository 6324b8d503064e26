/*
 * Reads one entry from the application's manifest meta-data Bundle.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The app's configuration: the manifest's application meta-data. */
public class ConfigUtils {
	/** The meta-data value as text, null if absent. */
	public static String getConfig(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, so that case is checked
			// before the lookup.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// String.valueOf turns numeric or boolean meta-data into text; for example, an integer
			// 5 gives "5".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
