/*
 * Touch listener for the detail activity that returns false, so every touch event continues to the
 * view's normal handling.
 */
package com.nornetia.dnstation.dynamic;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {

	final DynamicDetailActivity3 activity;

	DetailTouchListener(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}
