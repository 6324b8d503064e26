/*
 * Runnable that builds a com.b.a.a.b from the activity, calls a, b and c on it with two fixed
 * strings and the given message, and then shows it.
 */
package com.nornetia.dnstation.dynamic;

class ConfirmDialogRunner implements Runnable {
    ConfirmDialogRunner(DynamicSendActivity dynamicsendactivity, String s, int i) {
        super();
        this.activity = dynamicsendactivity;
        message = s;
        type = i;
    }

    @Override
    public void run() {
        com.b.a.a.b alertdialog = new com.b.a.a.b(activity.activity);
        alertdialog.a("\u63D0\u793A");
        alertdialog.b(message);
        alertdialog.c("\u786E\u5B9A");
        // Only type 1 also calls d with another fixed string and registers a
        // DynamicSendStateListener that wraps this runner.
        if (type == 1) {
            alertdialog.d("\u7F16\u8F91");
            alertdialog.a(new DynamicSendStateListener(this));
        }
        alertdialog.show();
    }

    final DynamicSendActivity activity;
    final String message;
    final int type;
}
