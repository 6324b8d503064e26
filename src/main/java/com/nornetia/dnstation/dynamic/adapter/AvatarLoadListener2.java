/*
 * Listener passed with each avatar load in FriendListAdapter; its completion hook is empty, and
 * the other hooks keep SimpleImageLoadingListener's empty defaults.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener2 extends SimpleImageLoadingListener{

	final FriendListAdapter adapter;

	AvatarLoadListener2(FriendListAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
