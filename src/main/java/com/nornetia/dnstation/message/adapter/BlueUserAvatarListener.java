/*
 * Load listener for BlueUserAdapter avatars. Its completion handler is empty, so loaded avatars
 * keep the size the row layout gives them.
 */
package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BlueUserAvatarListener extends SimpleImageLoadingListener {
	final BlueUserAdapter adapter;

	BlueUserAvatarListener(BlueUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

}
