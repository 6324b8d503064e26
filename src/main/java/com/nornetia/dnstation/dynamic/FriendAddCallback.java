/*
 * Applies the result of a friend-add request to an article on DynamicDetailActivity3. It toasts
 * the server message and, on code 0, raises that article's FriendStatus by one. A null response
 * shows the generic error and leaves the status unchanged.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FriendAddCallback implements ActionRequest.ActionTask.ActionCallback {
    final DynamicDetailActivity3 activity;
    final BaseArticle article;

    FriendAddCallback(DynamicDetailActivity3 activity, BaseArticle article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onResult(BaseModel<?> response) {
        if(response != null) {
            ToastUtils.showShortToast(activity.activity, response.Message);
            if(response.ReturnCode == 0) {
                article.FriendStatus += 1;
            }
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
        // Runs for every outcome, including null and error codes, so the displayed friend state is
        // refreshed each time.
        activity.refreshFriendState();
    }
}
