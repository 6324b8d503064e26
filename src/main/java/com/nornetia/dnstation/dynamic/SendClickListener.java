/*
 * Hides the keyboard, then chooses the action by articleId: -1 calls publish directly, while any
 * other id calls forwardDynamic only after validateContent returns true.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

class SendClickListener
        implements android.view.View.OnClickListener {
    SendClickListener(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onClick(View view) {
        InputMethodUtils.hideKeyboard(sendActivity.activity, sendActivity.contentEditText);
        if (sendActivity.articleId == -1)
            sendActivity.publish();
        else
        if (sendActivity.validateContent())
            sendActivity.forwardDynamic();
    }

    final DynamicSendActivity sendActivity;
}
