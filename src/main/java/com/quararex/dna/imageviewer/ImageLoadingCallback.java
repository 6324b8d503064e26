package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.quararex.dna.R;
import com.quararex.dna.utils.ToastUtils;

/**
 * Outcome handlers for images that are not GIFs.
 */
class ImageLoadingCallback extends com.f.a.b.f.d {
	final ZoomedImageFragment fragment;

	ImageLoadingCallback(ZoomedImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		fragment.bitmap = loadedImage;
		ToastUtils.log(ZoomedImageFragment.TAG, "index:" + fragment.index + " loading image successfully");
		fragment.imageWidth = fragment.bitmap.getWidth();
		fragment.imageHeight = fragment.bitmap.getHeight();
		// Reset first, because fitToWidth uses postScale and would otherwise compound an earlier
		// scale.
		fragment.imageMatrix.reset();
		fragment.fitToWidth();
		fragment.clampScale();
		fragment.imageView.setImageMatrix(fragment.imageMatrix);
		fragment.viewSwitcher.showNext();
		fragment.attachZoomListeners(fragment.imageView);
	}

	@Override
	public void a(String imageUri, View view, com.f.a.b.a.b failReason) {
		fragment.imageView.setBackgroundDrawable(fragment.activity.getResources().getDrawable(R.drawable.global_pic_bg));
		fragment.fitToWidth();
		fragment.clampScale();
		fragment.imageView.setImageMatrix(fragment.imageMatrix);
		fragment.viewSwitcher.showNext();
		fragment.attachDefaultListeners(fragment.imageView);
	}

}
