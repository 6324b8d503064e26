/*
 * Handles the result of an unfollow request. When there is a result, the server's Message is
 * toasted; on ReturnCode 0 the cached FriendStatusCode is reset to 0 and the attention button is
 * redrawn. A null result shows a generic error toast instead.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowResultListener implements FriendRequest.ActionCallback {
    final PersonalDynamicActivity activity;

    UnfollowResultListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseModel<?> response) {
        if(response!= null){
            ToastUtils.showShortToast(activity.activity, response.Message);
            if (response.ReturnCode == 0) {// 取消关注成功,按钮状态改为关注
                activity.userInfo.FriendStatusCode = 0;
                activity.updateAttentionButton();
            }
        }else{
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
        
    }
}
