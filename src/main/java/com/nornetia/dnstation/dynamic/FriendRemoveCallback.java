/*
 * Applies the result of a friend-remove request to an article on DynamicDetailActivity3. It toasts
 * the server message and, on code 0, resets that article's FriendStatus to 0. A null response
 * shows the generic error and leaves the status unchanged.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FriendRemoveCallback implements ActionRequest.ActionTask.ActionCallback {
    final DynamicDetailActivity3 activity;
    final BaseArticle article;

    FriendRemoveCallback(DynamicDetailActivity3 activity, BaseArticle article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onResult(BaseModel<?> response) {
        if(response != null) {
            ToastUtils.showShortToast(activity.activity, response.Message);
            if(response.ReturnCode == 0) {
                article.FriendStatus = 0;
            }
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
        // Runs for every outcome, including null and error codes, so the displayed friend state is
        // refreshed each time.
        activity.refreshFriendState();
    }
}
