/*
 * Hides the emoji panel whenever the text field gains focus; losing focus leaves the panel as it
 * is.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final DynamicSendActivity activity;

    EditFocusListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.emojiPanel.hide();
    }
}
