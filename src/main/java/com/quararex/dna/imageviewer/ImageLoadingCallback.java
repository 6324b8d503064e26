/*
 * Handles the Universal Image Loader request used for every image that isn't taken by the GIF
 * path. On success it keeps the bitmap, which saveImage writes out, records its size, and rebuilds
 * the shared matrix to fit the screen width and sit centered. Then it advances the view switcher
 * and enables drag and pinch zoom. On failure it shows the placeholder and keeps tap-to-close.
 */
package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.nornetia.dnstation.R;
import com.quararex.dna.utils.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingCallback extends SimpleImageLoadingListener {
	final ZoomedImageFragment fragment;

	ImageLoadingCallback(ZoomedImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.bitmap = loadedImage;
		ToastUtils.logMessage(ZoomedImageFragment.TAG, "index:" + fragment.index + " loading image successfully");
		fragment.imageWidth = fragment.bitmap.getWidth();
		fragment.imageHeight = fragment.bitmap.getHeight();
		// The reset is needed because fitToWidth post-multiplies, so any transform left over would
		// be compounded with the fit.
		fragment.imageMatrix.reset();
		fragment.fitToWidth();
		fragment.clampScale();
		fragment.imageView.setImageMatrix(fragment.imageMatrix);
		fragment.viewSwitcher.showNext();
		fragment.attachZoomListeners(fragment.imageView);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.imageView.setBackgroundDrawable(fragment.activity.getResources().getDrawable(R.drawable.global_pic_bg));
		fragment.fitToWidth();
		fragment.clampScale();
		fragment.imageView.setImageMatrix(fragment.imageMatrix);
		fragment.viewSwitcher.showNext();
		fragment.attachDefaultListeners(fragment.imageView);
	}

}
