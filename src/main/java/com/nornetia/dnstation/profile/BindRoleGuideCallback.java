/*
 * Sets a preference flag when the bind-role guide finishes, so
 * MyProfileFragment.showBindRoleGuideIfNeeded returns early from then on.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.utils.GuideManager;

class BindRoleGuideCallback implements GuideManager.GuideListener{
    final MyProfileFragment fragment;


    BindRoleGuideCallback(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public void onGuideComplete() {
    fragment.prefs.putBoolean("user_guide_bind_role", true);
        }
}
