package com.nornetia.dnstation.dynamic;

import android.view.View;

/**
 * Click handler that delegates to handleBack on DynamicDetailActivity2, whichever view was
 * clicked.
 */
class ShowOptionsClickListener implements View.OnClickListener {
    final DynamicDetailActivity2 activity;

    ShowOptionsClickListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
