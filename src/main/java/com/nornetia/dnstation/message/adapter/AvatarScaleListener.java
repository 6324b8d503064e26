/*
 * Resizes an AvatarListAdapter avatar once its bitmap loads, so that the shorter side equals the
 * adapter's avatarSize and the longer side keeps the bitmap's aspect ratio.
 */
package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarScaleListener extends SimpleImageLoadingListener {

	final AvatarListAdapter adapter;

	AvatarScaleListener(AvatarListAdapter adapter) {
		this.adapter =  adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			FrameLayout.LayoutParams imageWrap = (FrameLayout.LayoutParams) view
					.getLayoutParams();
			if (imageWrap != null) {
				// Assumes both bitmap sides are nonzero. With avatarSize 100, a 300x150 bitmap
				// gives captureHeight 50, so the height becomes 100 and the width 200. A 150x300
				// bitmap gives width 100 and height 200.
				int captureHeight = (adapter.avatarSize * loadedImage.getHeight())
						/ loadedImage.getWidth();
				if (captureHeight < adapter.avatarSize) {
					imageWrap.height = adapter.avatarSize;
					imageWrap.width = (loadedImage.getWidth() * adapter.avatarSize)
							/ loadedImage.getHeight();
				} else {
					imageWrap.width = adapter.avatarSize;
					imageWrap.height = captureHeight;
				}
			}
		}
	}

}
