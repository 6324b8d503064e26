/*
 * Hides DynamicSendActivity's emojiPanel each time the watched view gains focus; losing focus
 * (flag false) leaves the panel as it is.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class DynamicSendFocusListener
        implements android.view.View.OnFocusChangeListener {
    DynamicSendFocusListener(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        if (flag) {
            sendActivity.emojiPanel.hide();
        }
    }

    final DynamicSendActivity sendActivity;
}
