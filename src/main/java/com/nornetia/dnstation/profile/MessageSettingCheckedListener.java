/*
 * One instance per notification type: each toggle of its box passes that type and the new checked
 * state to saveSetting on the activity.
 */
package com.nornetia.dnstation.profile;

import android.widget.CompoundButton;

/** Saves a toggled notification option. */
class MessageSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSettingActivity activity;
    /**
     * Fixed at construction, so a box always saves under the type it was wired for.
     */
    final MessageSettingActivity.NotificationType type;

    MessageSettingCheckedListener(MessageSettingActivity activity, MessageSettingActivity.NotificationType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveSetting(type, isChecked);
    }
}
