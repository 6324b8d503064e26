package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class UserInfoResponseListener implements com.a.a.r.b<BaseModel<UserInfo>> {
    final MyProfileFragment fragment;

    UserInfoResponseListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BaseModel<UserInfo> model) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        fragment.refreshScrollView.onRefreshComplete();
        if (model != null && model.ReturnCode == 0) {
            fragment.userInfo = model.ReturnObject;
            if(fragment.userInfo != null) {
                UserInfo.setUserInfo(fragment.context, fragment.userInfo);
            }
            fragment.updateUserView();
        }

    }
}
