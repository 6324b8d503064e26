/*
 * Any click on the toolbar closes the post editor's emoji panel.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final DynamicSendActivity activity;

    ToolbarClickListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.emojiPanel.hide();
    }
}
