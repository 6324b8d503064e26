/*
 * Login callback used by MyProfileFragment.login. Success stores the returned user locally without
 * redrawing, and cancelling does nothing.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

class UserInfoLoginCallback implements NetworkUtils.LoginCallback {
    final MyProfileFragment fragment;

    UserInfoLoginCallback(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        UserInfo.setUserInfo(fragment.context, user);
    }

    @Override
    public void onLoginCancel() {
    }
}
