package com.nornetia.dnstation.main;

import com.nornetia.dnstation.widgets.NestRadioGroup;

/** A tab of the bottom bar shows its page. */
class TabCheckedListener implements NestRadioGroup.TabCheckedListener {
	final MainActivity activity;

	TabCheckedListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(NestRadioGroup group, int checkedId) {
		for (int i = 0; i < PageChangeListener.TABS.length; i++) {
			if (PageChangeListener.TABS[i] == checkedId && activity.viewPager.getCurrentItem() != i) {
				activity.viewPager.setCurrentItem(i, false);
			}
		}
	}
}
