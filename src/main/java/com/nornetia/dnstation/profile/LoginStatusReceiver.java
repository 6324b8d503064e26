/*
 * Receives the login-status-changed broadcast and refreshes whichever screen created it: the
 * profile fragment's user panels, or the settings activity's version and login rows.
 */
package com.nornetia.dnstation.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {
    final MyProfileFragment fragment;

    LoginStatusReceiver(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    SettingActivity settingActivity;

    /**
     * Passes a null fragment to the other constructor, which is what makes onReceive take the
     * settings activity branch.
     */
    LoginStatusReceiver(SettingActivity activity) {
        this((MyProfileFragment) null);
        settingActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
            if (fragment != null) fragment.updateUserView(); else settingActivity.refreshVersionAndLogin();
        }
    }
}
