/*
 * Resizes the article picture in AtReplyAdapter rows after it loads, so that the shorter side
 * equals the adapter's imageSize and the other side scales to keep the aspect ratio.
 */
package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScaledImageLoadListener extends SimpleImageLoadingListener{
	final AtReplyAdapter  adapter;
	
	ScaledImageLoadListener(AtReplyAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView
					.getLayoutParams();

			// Needs nonzero bitmap sides and FrameLayout params on the view. With imageSize 120, a
			// 400x200 bitmap gives captureHeight 60, so the height becomes 120 and the width 240.
			// A 200x400 bitmap gives width 120 and height 240.
			int captureHeight = (adapter.imageSize * loadedImage.getHeight())
					/ loadedImage.getWidth();
			if (captureHeight < adapter.imageSize) {
				lp.height = adapter.imageSize;
				lp.width = (loadedImage.getWidth() * adapter.imageSize)
						/ loadedImage.getHeight();
			} else {
				lp.width = adapter.imageSize;
				lp.height = captureHeight;
			}
		}
	}

}
