/*
 * Moves popup dismissal onto the UI thread; the listener's context must be an Activity, or the
 * cast throws.
 */
package com.nornetia.dnstation.utils;

import android.app.Activity;

class DismissRunnable implements Runnable {
	final HideAnimationListener listener;

	DismissRunnable(HideAnimationListener listener) {
		this.listener = listener;
	}

	public void run() {
		((Activity) this.listener.context).runOnUiThread(new DismissPopupRunnable(this));
	}
}
