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
            ToastUtils.show(activity.hostActivity, response.Message);
            if(response.ReturnCode == 0) {
                // Success raises FriendStatus by one, for example 0 to 1.
                article.FriendStatus += 1;
            }
        } else {
            ToastUtils.show(activity.hostActivity, activity.hostActivity.getString(R.string.unknow_error));
        }
        // The refresh runs on every outcome, including null, so the view always matches the
        // current FriendStatus.
        activity.refreshFriendState();
    }
}
