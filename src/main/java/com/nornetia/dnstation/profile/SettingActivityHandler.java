/*
 * Handler that writes cache size text into the settings screen. Message 1 only updates the text,
 * and message 2 also toasts that clearing worked; a null msg.obj shows as the text null.
 */
package com.nornetia.dnstation.profile;

import android.os.Handler;
import android.os.Message;

import com.quararex.dna.utils.ToastUtils;

class SettingActivityHandler extends Handler {
    final SettingActivity activity;

    SettingActivityHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            ToastUtils.showShortToast(activity.context, "清理成功");
            activity.cacheSizeView.setText(String.valueOf(msg.obj));
        }
        if (msg.what == 1) {
            activity.cacheSizeView.setText(String.valueOf(msg.obj));
        }
        super.handleMessage(msg);
    }
}
