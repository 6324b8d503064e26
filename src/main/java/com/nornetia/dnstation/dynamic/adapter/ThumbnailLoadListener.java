/*
 * Image-loading listener tied to a ReplyContentAdapter. On completion it only forwards to the base
 * listener's default handling.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ThumbnailLoadListener extends SimpleImageLoadingListener {
	final ReplyContentAdapter host;

	ThumbnailLoadListener(ReplyContentAdapter host) {
		this.host = host;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
