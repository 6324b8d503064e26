/*
 * Third-party login callback for the account row of MyProfileFragment; on success or on cancel,
 * the fragment redraws its user panels from the stored login state.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

class LoginResultCallback implements NetworkUtils.LoginCallback {
    final MyProfileFragment fragment;

    LoginResultCallback(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        fragment.updateUserView();
    }

    @Override
    public void onLoginCancel() {
       fragment.updateUserView();
    }
}
