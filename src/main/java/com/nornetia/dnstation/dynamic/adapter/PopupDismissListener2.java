/*
 * Dismiss listener for a popup tied to a CommentAdapter; its onDismiss body is empty.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final CommentAdapter adapter;

    PopupDismissListener2(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
    }
}
