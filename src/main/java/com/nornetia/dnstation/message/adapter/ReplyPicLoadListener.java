/*
 * Resizes the article picture once the image loader finishes, keeping the bitmap's aspect ratio
 * with its shorter side at the adapter's picSize. It runs the base listener's handling first and
 * skips a null bitmap. It changes only the ImageView's FrameLayout params, which the adapter
 * resets to picSize wide on every bind.
 */
package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 动态图片加载监听
 */
class ReplyPicLoadListener extends SimpleImageLoadingListener {

	final ReplyArticleAdapter adapter;

	ReplyPicLoadListener(ReplyArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {

		super.onLoadingComplete(imageUri, imageView, loadedImage);
		if (loadedImage != null) {
			ImageView img = (ImageView)imageView;
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)img.getLayoutParams(); // 根据图片的宽高比例更改控件尺寸

			// With picSize 120, a 300x150 bitmap gives 120*150/300 = 60, which is below 120, so
			// height becomes 120 and width 120*300/150 = 240. A 150x300 bitmap gives 240, so width
			// stays 120 and height becomes 240. Integer division truncates each result.
			int targetHeight = adapter.picSize * loadedImage.getHeight() / loadedImage.getWidth();
			if (targetHeight < adapter.picSize) {
				lp.height = adapter.picSize;
				lp.width = adapter.picSize * loadedImage.getWidth() / loadedImage.getHeight();
			} else {
				lp.width = adapter.picSize;
				lp.height = targetHeight;
			}
		}

	}
}
