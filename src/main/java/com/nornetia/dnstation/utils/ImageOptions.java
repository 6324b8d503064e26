/*
 * Builds a new DisplayImageOptions on every call, always caching in memory and on disk. Avatar and
 * picture options differ only in their placeholder drawable. Placeholder options decode as
 * RGB_565, which drops alpha and uses 2 bytes per pixel instead of 4.
 */
package com.nornetia.dnstation.utils;

import android.graphics.Bitmap;

import com.nornetia.dnstation.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loader display options: avatars, pictures, and a plain default. */
public class ImageOptions {
	public static DisplayImageOptions getAvatarOptions() {
		return withPlaceholder(R.drawable.dn_avatar_default);
	}

	public static DisplayImageOptions getPictureOptions() {
		return withPlaceholder(R.drawable.global_pic_bg);
	}

	public static DisplayImageOptions getDefaultOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions withPlaceholder(int res) {
		// One drawable serves for the loading, empty and failed states.
		return withPlaceholder(res, res);
	}

	/** Shows loadingRes while loading, failRes for an empty or failed URL. */
	public static DisplayImageOptions withPlaceholder(int loadingRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
				.showImageForEmptyUri(failRes).showImageOnFail(failRes).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
