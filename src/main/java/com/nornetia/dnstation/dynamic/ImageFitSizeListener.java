/*
 * Resizes a loaded image's FrameLayout params so its shorter side equals avatarSize while the
 * aspect ratio is kept.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageFitSizeListener extends SimpleImageLoadingListener {
	final DynamicDetailActivity activity;

	ImageFitSizeListener(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}

	@Override
	public void onLoadingComplete(String arg0, View imageView, Bitmap bitmap) {
		if (bitmap != null) {
			// 调整图片大小宽高
			android.widget.FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
			int height = 0;
			if (lp != null) {
				// E.g. with avatarSize 100, a 200x100 bitmap gives height 50, which is under 100,
				// so the view becomes 100 high and 200 wide; a 100x300 bitmap becomes 100 wide and
				// 300 high.
				height = activity.avatarSize * bitmap.getHeight()
						/ bitmap.getWidth();
				if (height < activity.avatarSize) {
					lp.height = activity.avatarSize;
					lp.width = activity.avatarSize * bitmap.getWidth()
							/ bitmap.getHeight();
				} else {
					lp.width = activity.avatarSize;
					lp.height = height;
				}
			}
		}
	}
}
