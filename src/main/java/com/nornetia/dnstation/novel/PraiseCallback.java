/*
 * Applies the answer to a like tap. On ReturnCode 0 it flips IsLike, moves LikeCount by one and
 * redraws. Any other code only shows the server's message.
 */
package com.nornetia.dnstation.novel;

import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** A like taps on and off: the server takes back a second like. */
class PraiseCallback implements FriendRequest.ActionCallback {
    final NovelDetailActivity activity;

    PraiseCallback(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseModel<?> result) {
        // A null result shows nothing and keeps the current state.
        if (result == null) {
            return;
        }
        if (result.ReturnCode == 0) {
            activity.article.IsLike = !activity.article.IsLike;
            // The count follows the new flag: liking moves 5 to 6, unliking moves 6 to 5.
            activity.article.LikeCount += activity.article.IsLike ? 1 : -1;
            activity.updatePraiseState();
        } else {
            ToastUtils.showShortToast(activity, result.Message);
        }
    }
}
