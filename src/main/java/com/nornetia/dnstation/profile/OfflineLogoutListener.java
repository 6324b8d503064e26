/*
 * Login callback for OfflineNoticeActivity; it acts only on the cancel outcome, where it clears
 * the stored login through NetworkUtils with the activity's context.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

/** Signed out elsewhere: when the server logout fails, the local login is cleared anyway. */
class OfflineLogoutListener implements NetworkUtils.LoginCallback {
    final OfflineNoticeActivity activity;

    OfflineLogoutListener(OfflineNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing to do on success.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    public void onLoginCancel() {
        NetworkUtils.clearLoginState(activity.context);
    }
}
