/*
 * Success path for the profile request of ProfileDetailActivity.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

/** Stores the fresh user and redraws the fields and bind icons. */
class ProfileUserInfoResponseListener implements Response.Listener<BaseModel<UserInfo>> {
    final ProfileDetailActivity activity;

    ProfileUserInfoResponseListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<UserInfo> model) {
        if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
            // The user is stored before both redraw calls; a null or failed answer skips all three
            // and shows nothing, so the screen keeps its previous fields.
            UserInfo.setUserInfo(activity.context, model.ReturnObject);
            activity.refreshProfile();
            activity.updateBindIcons();
        }
    }
}
