/*
 * Handles the result of a follow request: shows the server message, and on success moves the
 * friend status forward and redraws the follow buttons.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FollowCallback implements FriendRequest.ActionCallback {

  final PersonalDynamicActivity2 activity;

  FollowCallback(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onResult(BaseModel<?> baseModel) {
    if (baseModel != null) {
      // The server message is shown for both success and failure.
      ToastUtils.showShortToast(this.activity.context, baseModel.Message);
      if (baseModel.ReturnCode == 0) {
        // The status goes up by one, for example from 0 to 1, rather than being set to a fixed
        // value.
        activity.userInfo.FriendStatusCode ++;
        this.activity.updateFollowButtons();
      }
    }else {
      ToastUtils.showShortToast(this.activity.context,
          this.activity.context.getString(R.string.unknow_error));
    }
  }
}
