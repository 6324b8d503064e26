/*
 * Confirm button of the clean-cache popup. It dismisses the popup before asking the activity to
 * clean the cache.
 */
package com.nornetia.dnstation.profile;

import android.view.View;

class CleanCacheConfirmListener implements View.OnClickListener {
    final SettingActivity activity;

    CleanCacheConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheCleanPopup.dismiss();
        activity.cleanCache();
    }
}
