/*
 * Success path of the user info request: dismisses the dialog and ends the refresh every time. On
 * return code 0 it caches the returned user and redraws; other codes leave the view as it is.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.android.volley.Response;

class UserInfoResponseListener implements Response.Listener<BaseModel<UserInfo>> {
    final MyProfileFragment fragment;

    UserInfoResponseListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseModel<UserInfo> model) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        fragment.refreshScrollView.onRefreshComplete();
        if (model != null && model.ReturnCode == 0) {
            fragment.userInfo = model.ReturnObject;
            // A null ReturnObject does not overwrite the stored user, so updateUserView still
            // draws the previous copy.
            if(fragment.userInfo != null) {
                UserInfo.setUserInfo(fragment.context, fragment.userInfo);
            }
            fragment.updateUserView();
        }

    }
}
