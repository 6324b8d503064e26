/*
 * Maps integers stored in AppPrefs to two enums of read and upload picture quality. Each enum
 * lists its options by value for a chooser and resolves a stored value back to a constant. The
 * save methods write a constant's value under its own key, and the get methods read it back.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;

import com.quararex.dna.prefs.AppPrefs;

import java.util.LinkedHashMap;
import java.util.Map;

/** Picture read/upload settings, kept in AppPrefs as the option's value 1..n. */
public class PicSettings {
	private static final String READ_KEY = "read_pic_setting";
	private static final String UPLOAD_KEY = "upload_pic_setting";

	public enum ReadPicSetting {
		HIGH(1, "高清"), NORMAL(2, "普通");

		final int value;
		final String label;

		ReadPicSetting(int value, String label) {
			this.value = value;
			this.label = label;
		}

		/** Labels by value, in the order 1..n. */
		public static Map<Integer, String> getOptions() {
			// LinkedHashMap keeps declaration order, so a chooser lists value 1 before value 2.
			Map<Integer, String> options = new LinkedHashMap<Integer, String>();
			for (ReadPicSetting s : values()) {
				options.put(s.value, s.label);
			}
			return options;
		}

		/** Unknown values give the first option. */
		public static ReadPicSetting fromValue(int value) {
			for (ReadPicSetting s : values()) {
				if (s.value == value) {
					return s;
				}
			}
			// Any stored value other than 1 or 2 resolves to HIGH, so reading always yields a
			// setting.
			return HIGH;
		}

		public String getSelectedText() {
			return label;
		}
	}

	public enum UploadPicSetting {
		/**
		 * maxPixels caps the total pixel count, not a side length: 1600 * 1600 = 2,560,000 and
		 * 1024 * 1024 = 1,048,576.
		 */
		HIGH(1, "高清", 1600 * 1600), NORMAL(2, "普通", 1024 * 1024);

		final int value;
		final String label;
		/** Largest number of pixels an uploaded picture keeps. */
		final int maxPixels;

		UploadPicSetting(int value, String label, int maxPixels) {
			this.value = value;
			this.label = label;
			this.maxPixels = maxPixels;
		}

		public static Map<Integer, String> getOptions() {
			Map<Integer, String> options = new LinkedHashMap<Integer, String>();
			for (UploadPicSetting s : values()) {
				options.put(s.value, s.label);
			}
			return options;
		}

		public static UploadPicSetting fromValue(int value) {
			for (UploadPicSetting s : values()) {
				if (s.value == value) {
					return s;
				}
			}
			// Uses the same fallback as reading, so an unknown stored value gives uploads the
			// larger limit.
			return HIGH;
		}

		public String getSelectedText() {
			return label;
		}
	}

	public static ReadPicSetting getReadSetting(Context context) {
		return ReadPicSetting.fromValue(AppPrefs.getInstance(context).getInt(READ_KEY));
	}

	public static UploadPicSetting getUploadSetting(Context context) {
		return UploadPicSetting.fromValue(AppPrefs.getInstance(context).getInt(UPLOAD_KEY));
	}

	public static void saveReadMode(Context context, ReadPicSetting setting) {
		AppPrefs.getInstance(context).putInt(READ_KEY, setting.value);
	}

	public static void saveUploadMode(Context context, UploadPicSetting setting) {
		AppPrefs.getInstance(context).putInt(UPLOAD_KEY, setting.value);
	}
}
