package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Holds the adapter; the only overridden method has an empty body.
 */
class AvatarLoadListener extends com.f.a.b.f.d {
	final ArticleListAdapter adapter;

	AvatarLoadListener(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
	}
}
