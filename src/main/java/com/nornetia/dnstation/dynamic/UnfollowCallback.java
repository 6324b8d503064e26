/*
 * Handles the result of an unfollow request: shows the server message, and on success resets the
 * friend status to 0 and redraws the follow buttons.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowCallback implements FriendRequest.ActionCallback {

  final PersonalDynamicActivity2 activity;

  UnfollowCallback(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onResult(BaseModel<?> baseModel) {
    if (baseModel != null) {
      ToastUtils.showShortToast(this.activity.context, baseModel.Message);
      if (baseModel.ReturnCode == 0) {
        // Success always sets the status to 0, whatever value it held before.
        this.activity.userInfo.FriendStatusCode = 0;
        this.activity.updateFollowButtons();
      }
      return;
    }
    ToastUtils.showShortToast(this.activity.context,
        this.activity.context.getString(R.string.unknow_error));
  }
}
