/*
 * Runnable that, when a loading dialog exists, stops touches outside it from cancelling it and
 * sets a fixed message; it does not show the dialog itself.
 */
package com.nornetia.dnstation.dynamic;

class ShowProgressRunner implements Runnable {
    ShowProgressRunner(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void run() {
        if (sendActivity.loadingDialog != null) {
            sendActivity.loadingDialog.setCanceledOnTouchOutside(false);
            sendActivity.loadingDialog.setMessage("\u6B63\u5728\u53D1\u8868");
        }
    }

    final DynamicSendActivity sendActivity;
}
