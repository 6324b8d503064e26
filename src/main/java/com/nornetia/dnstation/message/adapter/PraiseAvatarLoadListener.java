package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 头像图片加载监听
 */
class PraiseAvatarLoadListener extends com.f.a.b.f.d {

	/**
	 * Adapter that requested the avatar. A new listener is made for each avatar load started in
	 * getView.
	 */
	final PraiseArticleAdapter adapter;

	PraiseAvatarLoadListener(PraiseArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View imageView, Bitmap loadedImage) {

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageView.getLayoutParams();

	}
}
