package com.nornetia.dnstation.main;

import com.nornetia.dnstation.utils.GuideManager;

/** The main guide has been seen. */
class GuideCallback implements GuideManager.GuideListener {
	final MainActivity activity;

	GuideCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void onGuideComplete() {
		activity.prefs.putBoolean("user_guide_main", true);
	}
}
