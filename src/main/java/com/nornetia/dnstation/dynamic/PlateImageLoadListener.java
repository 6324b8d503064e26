package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;

class PlateImageLoadListener extends com.f.a.b.f.d {

	final PlateListActivity.PlateAdapter adapter;

	PlateImageLoadListener(PlateListActivity.PlateAdapter paramPlateAdapter) {
		this.adapter = paramPlateAdapter;
	}

	@Override
	public void a(String paramString, View paramView,
			Bitmap paramBitmap) {
		// Forwards to the superclass with the same arguments and adds nothing.
		super.a(paramString, paramView, paramBitmap);
	}
}
