/*
 * Umeng update callback that only toggles the settings screen's new-version marker: statuses 0 and
 * 7 show it, every other status hides it, and no dialog or toast appears.
 */
package com.nornetia.dnstation.profile;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateVisibilityListener implements UmengUpdateListener {
    final SettingActivity activity;

    UpdateVisibilityListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0:
        case 7:
            String version = updateInfo.version;
            activity.newVersionTipView.setVisibility(View.VISIBLE);
            break;
        default:
            activity.newVersionTipView.setVisibility(View.GONE);
            break;
        }
    }
}
