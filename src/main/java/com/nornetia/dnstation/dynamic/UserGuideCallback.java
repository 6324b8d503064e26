package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.utils.GuideManager;

/**
 * When the guide reports completion, stores true under the key user_guide_article_detail in
 * DynamicDetailActivity2's prefs.
 */
class UserGuideCallback implements GuideManager.GuideListener {
    final DynamicDetailActivity2 activity;

    UserGuideCallback(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideComplete() {
        activity.prefs.putBoolean("user_guide_article_detail", true);
    }
}
