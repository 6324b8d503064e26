/*
 * Closes the share popup on touches that reach its full-screen layout. It either dismisses at once
 * or slides the content out, matching how the popup was opened.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final ShareController owner;
	final boolean flag;
	final Context context;
	final View view;

	PopupTouchListener(ShareController controller, boolean animate,
			Context context, View view) {
		this.owner = controller;
		this.flag = animate;
		this.context = context;
		this.view = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (this.flag) {
			this.owner.dismissPopup();
		} else {
			this.owner.slideOut(this.context, this.view);
		}
		// Returning false leaves the touch event unconsumed by this listener.
		return false;
	}
}
