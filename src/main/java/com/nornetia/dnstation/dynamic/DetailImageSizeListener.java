/*
 * Resizes an image view once its bitmap has loaded so that the shorter side fills the activity's
 * imageWidth and the aspect ratio is kept; the view's layout params are cast to FrameLayout
 * params.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DetailImageSizeListener extends SimpleImageLoadingListener {

	final DynamicDetailActivity3 activity;

	DetailImageSizeListener(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
					.getLayoutParams();
			if (params != null) {
				// This is the height when the width is fitted to imageWidth, in integer math. For
				// example, a 400x200 bitmap with imageWidth 300 gives 150, so the short branch
				// sets height 300 and width 400*300/200 = 600. A 200x400 bitmap gives width 300
				// and height 600.
				int height = loadedImage.getHeight() * activity.imageWidth
						/ loadedImage.getWidth();
				if (height < activity.imageWidth) {
					// 短图；按短边放大
					params.height = activity.imageWidth;
					params.width = loadedImage.getWidth() * activity.imageWidth
							/ loadedImage.getHeight();
				} else {
					// 长图
					params.width = activity.imageWidth;
					params.height = height;
				}
			}
		}

	}

}
