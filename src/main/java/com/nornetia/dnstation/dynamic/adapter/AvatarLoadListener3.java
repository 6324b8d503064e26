/*
 * Image-loader callback for comment avatars: when a bitmap arrives, it resizes the target view so
 * its shorter side equals the owning CommentAdapter2's avatarSize and the longer side keeps the
 * bitmap's aspect ratio.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像加载完成listener，用于调整图片大小
 */
class AvatarLoadListener3 extends SimpleImageLoadingListener {

	final CommentAdapter2 owner;

	AvatarLoadListener3(CommentAdapter2 adapter) {
		this.owner = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (layoutParams != null) {
			// With avatarSize 40: a 200x100 bitmap gives 20, so the view becomes 80x40 (width x
			// height); a 100x200 bitmap gives 80, so the view becomes 40x80.
			int imageHeight = owner.avatarSize * loadedImage.getHeight() / loadedImage.getWidth();
			//设置高宽时确保不要小于默认值
			if (imageHeight < owner.avatarSize) {
				layoutParams.height = owner.avatarSize;
				layoutParams.width = owner.avatarSize * loadedImage.getWidth() / loadedImage.getHeight();
			} else {
				layoutParams.width = owner.avatarSize;
				layoutParams.height = imageHeight;
			}
		}
	}
}
