/*
 * On click, passes the current saveOnExit flag to DynamicSendActivity.removeDraft and then
 * finishes the activity, so the draft step always runs before the screen closes.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class CloseClickListener
        implements android.view.View.OnClickListener {
    CloseClickListener(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onClick(View view) {
        DynamicSendActivity.removeDraft(sendActivity, sendActivity.saveOnExit);
        sendActivity.finish();
    }

    final DynamicSendActivity sendActivity;
}
