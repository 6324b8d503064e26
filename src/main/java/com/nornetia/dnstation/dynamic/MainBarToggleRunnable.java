/*
 * Runs two seconds after scheduleBarToggle. While the fragment is still scrolling up it schedules
 * itself again; otherwise it slides the tab bar back in.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.utils.ScrollState;

class MainBarToggleRunnable implements Runnable {
	final DynamicMainFragment fragment;

	MainBarToggleRunnable(DynamicMainFragment fragment_1) {
		this.fragment = fragment_1;
	}

	@Override
	public void run() {
		if (fragment.scrollState == ScrollState.SCROLL_UP) {
			fragment.scheduleBarToggle();
		} else {
			fragment.showToolbar();
		}
	}
}
