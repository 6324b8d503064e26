/*
 * Opens the zoomed image view for the head image of the profile held in activity.userInfo, which
 * PersonalInfoCallback sets.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class HeadImageClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    HeadImageClickListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageZoom(activity.userInfo.HeadImage);
    }
}
