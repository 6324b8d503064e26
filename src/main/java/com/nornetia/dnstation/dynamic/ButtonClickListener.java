/*
 * Click handler that only calls setupShare on DynamicDetailActivity2; the clicked view is not
 * inspected.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final DynamicDetailActivity2 activity;

    ButtonClickListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupShare();
    }
}
