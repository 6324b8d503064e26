package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Avatar load callback that does nothing, not even calling the base method.
 */
class BlueUserAvatarListener extends com.f.a.b.f.d {
	final BlueUserAdapter adapter;

	BlueUserAvatarListener(BlueUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {

	}

}
