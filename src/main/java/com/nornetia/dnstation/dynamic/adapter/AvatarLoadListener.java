/*
 * Image loading listener passed with each avatar request. It keeps a reference to the adapter, and
 * its completion handler has an empty body.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
	final ArticleListAdapter adapter;

	AvatarLoadListener(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
	}
}
