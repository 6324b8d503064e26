/*
 * An image-loading listener whose completion callback is empty, so a finished load adds no extra
 * work and its arguments are ignored.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class EmptyImageLoadListener extends SimpleImageLoadingListener {
	final DynamicDetailActivity2 activity;

	EmptyImageLoadListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
	}
}
