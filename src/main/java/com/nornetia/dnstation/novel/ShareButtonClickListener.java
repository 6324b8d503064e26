/*
 * Click handler that opens the detail activity's share dialog. The clicked view is ignored, so it
 * can be attached to any share button.
 */
package com.nornetia.dnstation.novel;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
    final NovelDetailActivity activity;

    ShareButtonClickListener(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
