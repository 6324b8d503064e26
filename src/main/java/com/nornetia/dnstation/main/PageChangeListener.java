package com.nornetia.dnstation.main;

import android.support.v4.view.ViewPager;

/** A swipe to another page checks the matching tab. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	static final int[] TABS = {com.nornetia.dnstation.R.id.tab_home_rb, com.nornetia.dnstation.R.id.tab_discover_rb,
			com.nornetia.dnstation.R.id.tab_message_rb, com.nornetia.dnstation.R.id.tab_profile_rb};
	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.selectedIndex = position;
		((com.nornetia.dnstation.widgets.NestRadioGroup) activity.getTabBar()).check(TABS[position]);
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
