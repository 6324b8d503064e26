/*
 * Handles the answer to an unfollow request. It shows the server's message and, on ReturnCode 0,
 * sets the article's FriendStatus to 0 and redraws the follow control.
 */
package com.nornetia.dnstation.novel;

import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowCallback implements FriendRequest.ActionCallback {
    final NovelDetailActivity activity;

    UnfollowCallback(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseModel<?> result) {
        if (result != null) {
            ToastUtils.showShortToast(activity, result.Message);
            if (result.ReturnCode == 0) {
                // Updated locally instead of reloading. FollowCallback sets it back to 1.
                activity.article.FriendStatus = 0;
                activity.updateFollowState();
            }
        }
    }
}
