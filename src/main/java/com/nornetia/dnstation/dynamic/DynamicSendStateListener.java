/*
 * Callback for the send confirmation. Its a() hides the keyboard, then publishes a new post when
 * articleId is -1; otherwise it forwards only if validateContent passes. Its b() does nothing.
 */
package com.nornetia.dnstation.dynamic;

import com.b.a.a.b;
import com.quararex.dna.utils.InputMethodUtils;

class DynamicSendStateListener implements b.a_2 {
    final ConfirmDialogRunner handler;

    DynamicSendStateListener(ConfirmDialogRunner handler) {
        this.handler = handler;
    }

    @Override
    public void a() {
        InputMethodUtils.hideKeyboard(handler.activity.context, handler.activity.contentEditText);
        if (handler.activity.articleId == -1)
            handler.activity.publish();
        else if (handler.activity.validateContent())
            handler.activity.forwardDynamic();
    }

    @Override
    public void b() {
    }
}
