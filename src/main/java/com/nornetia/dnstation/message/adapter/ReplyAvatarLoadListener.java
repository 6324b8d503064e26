/*
 * Listener that ReplyArticleAdapter attaches to each avatar load. On completion it only casts the
 * view's layout params to FrameLayout.LayoutParams, which needs the avatar inside a FrameLayout,
 * and changes no size.
 */
package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像图片加载监听
 */
class ReplyAvatarLoadListener extends SimpleImageLoadingListener {

	final ReplyArticleAdapter adapter;

	ReplyAvatarLoadListener(ReplyArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageView.getLayoutParams();

	}
}
