/*
 * Shows the article detail user guide just before the header bar draws, unless the guide
 * preference is set.
 */
package com.nornetia.dnstation.dynamic;

import android.view.ViewTreeObserver;

class UserGuideDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DynamicDetailActivity2 activity;

	UserGuideDrawListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public boolean onPreDraw() {
		// Unregisters itself so it fires once; returning true lets the draw go on.
		activity.headerBarView.getViewTreeObserver().removeOnPreDrawListener(this);
		/** 用户指引显示 */
		if (!activity.prefs.getBoolean("user_guide_article_detail")) {
			activity.showUserGuide();
		}
		return true;
	}
}
