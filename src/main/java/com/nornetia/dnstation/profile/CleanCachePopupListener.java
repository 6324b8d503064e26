/*
 * Only dismisses activity.cacheCleanPopup and starts no cleaning. Cleaning happens only through
 * CleanCacheConfirmListener.
 */
package com.nornetia.dnstation.profile;

import android.view.View;

/** Cancel (or a tap beside the panel) closes the clean-cache popup. */
class CleanCachePopupListener implements View.OnClickListener {
    final SettingActivity activity;

    CleanCachePopupListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheCleanPopup.dismiss();
    }
}
