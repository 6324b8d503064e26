/*
 * When the login guide finishes, saves its seen flag and then goes straight to the bind-role guide
 * check, so the two guides run one after the other.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.utils.GuideManager;

class LoginGuideCallback implements GuideManager.GuideListener{
    final MyProfileFragment fragment;


    LoginGuideCallback(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuideComplete() {
        fragment.prefs.putBoolean("user_guide_profile", true);
        fragment.showBindRoleGuideIfNeeded();
    }
}
