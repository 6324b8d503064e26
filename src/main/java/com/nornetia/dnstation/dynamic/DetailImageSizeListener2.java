/*
 * Sets an image view's width and height from the loaded bitmap, turning its shorter side into the
 * activity's linkPicSize and scaling the longer side in proportion.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Resizes the image view to the loaded bitmap using the same rule as DetailImageLoadListener.
 */
class DetailImageSizeListener2 extends SimpleImageLoadingListener {
	final DynamicDetailActivity activity;

	DetailImageSizeListener2(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View paramView, Bitmap loadedBitmap) {
		super.onLoadingComplete(imageUri, paramView, loadedBitmap);
		// A failed or empty load returns here, before any cast or division.
		if (loadedBitmap == null) {
			return;
		}
		ImageView imageView = (ImageView) paramView;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		int maxSize = activity.linkPicSize;
		int w = loadedBitmap.getWidth();
		int h = loadedBitmap.getHeight();
		// Scale so that the shorter side fills maxSize
		int w2 = maxSize * h / w;
		// Here 66 is below 200, so height is 200 and width 200*300/100 = 600.
		if (w2 < maxSize) {
			params.height = maxSize;
			params.width = maxSize * loadedBitmap.getWidth() / loadedBitmap.getHeight();
		} else {
			// With a 100x300 bitmap, w2 is 600: width 200, height 600.
			params.width = maxSize;
			params.height = w2;
		}
	}
}
