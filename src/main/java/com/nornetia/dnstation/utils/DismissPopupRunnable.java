/*
 * Dismisses the ShareController's popup, reached through the wrapped task's listener, once
 * DismissRunnable has queued it onto the UI thread.
 */
package com.nornetia.dnstation.utils;

class DismissPopupRunnable implements Runnable {
	final DismissRunnable task;

	DismissPopupRunnable(DismissRunnable task) {
		this.task = task;
	}

	public void run() {
		this.task.listener.owner.dismissPopup();
	}
}
