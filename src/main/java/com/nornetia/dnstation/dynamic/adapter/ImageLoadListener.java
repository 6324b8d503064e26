package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener extends com.f.a.b.f.d {
	final ReplyContentAdapter host;

	ImageLoadListener(ReplyContentAdapter host) {
		this.host = host;
	}

	/**
	 * Forwards the completed load to the superclass without changing it.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
	}
}
