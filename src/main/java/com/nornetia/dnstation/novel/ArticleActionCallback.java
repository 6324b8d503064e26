/*
 * Reports the outcome of an action on the novel with a short toast. The detail screen closes only
 * when the server answers ReturnCode 0.
 */
package com.nornetia.dnstation.novel;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** The novel was deleted: the screen closes. */
class ArticleActionCallback implements FriendRequest.ActionCallback {
    final NovelDetailActivity activity;

    ArticleActionCallback(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseModel<?> result) {
        // With no result there is no server message, so the generic unknown-error string is shown
        // and the screen stays open.
        if (result == null) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.unknow_error));
            return;
        }
        ToastUtils.showShortToast(activity, result.Message);
        if (result.ReturnCode == 0) {
            activity.finish();
        }
    }
}
