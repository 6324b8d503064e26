/*
 * Click handler for the offline notice: any click on the view leaves the screen through the
 * activity's goToMain.
 */
package com.nornetia.dnstation.profile;

import android.view.View;

class OfflineBackClickListener implements View.OnClickListener {
    final OfflineNoticeActivity activity;

    OfflineBackClickListener(OfflineNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToMain();
    }
}
