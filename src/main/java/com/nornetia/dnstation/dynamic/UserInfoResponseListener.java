/*
 * Turns the user-info reply for PersonalDynamicActivity2 into a callback decision. A success with
 * a user object goes to onUserInfoLoaded. A non-zero code or a missing object shows the server
 * message and the empty state. A null reply shows a generic error and the empty state.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class UserInfoResponseListener implements Response.Listener<BaseModel<UserInfo>> {

  final PersonalDynamicActivity2.UserInfoCallback callback;
  final PersonalDynamicActivity2 activity;

  UserInfoResponseListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2, PersonalDynamicActivity2.UserInfoCallback paramUserInfoCallback) {
    this.activity = paramPersonalDynamicActivity2;
    this.callback = paramUserInfoCallback;
  }

  @Override
  public void onResponse(BaseModel<UserInfo> paramBaseModel) {
    // The dialog is dismissed before the outcome is checked, so every path closes it.
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismiss();
    }
    if (paramBaseModel != null) {
      // ReturnCode 0 alone is not enough; a null ReturnObject also leads to the empty state.
      if(paramBaseModel.ReturnCode == 0 && paramBaseModel.ReturnObject != null) {
        callback.onUserInfoLoaded(paramBaseModel.ReturnObject);
      }else{
        ToastUtils.showShortToast(this.activity.context, paramBaseModel.Message);
        callback.showEmptyState();
      }
    } else {
      ToastUtils.showShortToast(this.activity.context, this.activity.context.getResources().getString(R.string.unknow_error));
      callback.showEmptyState();
    }
  }
}
