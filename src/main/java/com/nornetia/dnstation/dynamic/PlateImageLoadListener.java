/*
 * Image-load listener for PlateAdapter that passes completion straight to
 * SimpleImageLoadingListener and adds no behaviour of its own.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PlateImageLoadListener extends SimpleImageLoadingListener {

	final PlateListActivity.PlateAdapter adapter;

	PlateImageLoadListener(PlateListActivity.PlateAdapter paramPlateAdapter) {
		this.adapter = paramPlateAdapter;
	}

	@Override
	public void onLoadingComplete(String paramString, View paramView,
			Bitmap paramBitmap) {
		super.onLoadingComplete(paramString, paramView, paramBitmap);
	}
}
