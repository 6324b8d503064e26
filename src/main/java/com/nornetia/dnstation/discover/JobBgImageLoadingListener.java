/*
 * Resizes the job background view once its bitmap loads so it spans the screen width at the
 * bitmap's own aspect ratio; a load with no bitmap or a view without layout params is left alone.
 */
package com.nornetia.dnstation.discover;

import android.graphics.Bitmap;
import android.view.View;

import com.quararex.dna.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class JobBgImageLoadingListener extends SimpleImageLoadingListener {
	final DiscoveryFragment owner;

	JobBgImageLoadingListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			int realWidth = loadedImage.getWidth();
			int realHeight = loadedImage.getHeight();
			android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) view
					.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = ScreenUtil.getScreenWidth(owner.context);
				// Multiplies before dividing to keep integer precision: a 720×360 bitmap on a
				// 1080-wide screen gives 1080*360/720 = 540.
				layoutParams.height = layoutParams.width * realHeight
						/ realWidth;
				view.setLayoutParams(layoutParams);
			}
		}
	}
}
