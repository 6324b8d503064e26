/*
 * Dismisses the shared popup; UiThreadRunnable posts it to the UI thread.
 */
package com.quararex.dna.utils;

class NestedUiRunnable implements Runnable {
	final UiThreadRunnable parent;
	NestedUiRunnable(UiThreadRunnable parent) {
		this.parent = parent;
	}
	public void run() {
		PopupUtils.dismiss();
	}
}
