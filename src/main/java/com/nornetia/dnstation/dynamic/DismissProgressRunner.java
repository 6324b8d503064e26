/*
 * Runnable that dismisses DynamicSendActivity's loading dialog when one exists, so it can be
 * posted whether or not the dialog was ever created.
 */
package com.nornetia.dnstation.dynamic;

class DismissProgressRunner implements Runnable {
    DismissProgressRunner(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void run() {
        if (sendActivity.loadingDialog != null) {
            sendActivity.loadingDialog.dismiss();
        }
    }

    final DynamicSendActivity sendActivity;
}
