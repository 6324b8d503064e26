package com.nornetia.dnstation.main;

import android.view.ViewTreeObserver;

/** Once the tab bar is laid out, shows the first-run guide (once). */
class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MainActivity activity;

	TabPreDrawListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onPreDraw() {
		activity.profileTab.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.showUserGuideIfNeeded();
		return true;
	}
}
