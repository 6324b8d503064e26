/*
 * Reposts the popup dismissal onto the UI thread; the holder's context must be an Activity or the
 * cast fails.
 */
package com.quararex.dna.utils;

import android.app.Activity;

class UiThreadRunnable implements Runnable {
	final AutoDismissTask holder;
	UiThreadRunnable(AutoDismissTask holder) {
		this.holder = holder;
	}
	public void run() {
		((Activity) this.holder.context).runOnUiThread(new NestedUiRunnable(this));
	}
}
