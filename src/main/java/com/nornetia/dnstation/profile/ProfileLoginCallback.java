/*
 * Login callback for ProfileDetailActivity: after a successful login the profile and bind icons
 * are redrawn; a cancel leaves the screen as it was.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

class ProfileLoginCallback implements NetworkUtils.LoginCallback {
    final ProfileDetailActivity activity;

    ProfileLoginCallback(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        activity.refreshProfile();
        activity.updateBindIcons();
    }

    @Override
    public void onLoginCancel() {
    }
}
