package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ThumbnailLoadListener extends com.f.a.b.f.d {
	final ReplyContentAdapter host;

	ThumbnailLoadListener(ReplyContentAdapter host) {
		this.host = host;
	}

	/**
	 * Passes the finished load straight to the superclass and adds no behaviour of its own.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
	}
}
