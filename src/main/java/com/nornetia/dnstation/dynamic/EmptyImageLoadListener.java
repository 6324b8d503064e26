package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;

class EmptyImageLoadListener extends com.f.a.b.f.d {
	final DynamicDetailActivity2 activity;

	EmptyImageLoadListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
	}
}
