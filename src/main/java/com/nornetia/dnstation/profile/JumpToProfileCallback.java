/*
 * Login callback for SettingActivity that holds the activity it was built with; success and cancel
 * take the same path, so the outcome never changes what is redrawn.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

/** Redraws the login/logout button, whatever the outcome. */
class JumpToProfileCallback implements NetworkUtils.LoginCallback {
    final SettingActivity activity;

    JumpToProfileCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        activity.refreshVersionAndLogin();
    }

    @Override
    public void onLoginCancel() {
        activity.refreshVersionAndLogin();
    }
}
