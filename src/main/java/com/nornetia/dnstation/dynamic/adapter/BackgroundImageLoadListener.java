/*
 * Image-loader callback for background tiles: after a bitmap loads, it sets the view's width to
 * the owning adapter's itemWidth and scales the height to the bitmap's ratio, so a 750x380 bitmap
 * in a 330px tile gets height 167.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 小图加载完成listener，用于调整图片大小
 */
class BackgroundImageLoadListener extends SimpleImageLoadingListener {

	final BackgroundImageAdapter owner;

	BackgroundImageLoadListener(BackgroundImageAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = owner.itemWidth;
			layoutParams.height = layoutParams.width * loadedImage.getHeight() / loadedImage.getWidth();
		}
	}

}
