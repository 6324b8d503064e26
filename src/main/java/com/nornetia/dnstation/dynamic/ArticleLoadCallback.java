/*
 * Handles the article-detail response for DynamicDetailActivity3. On success it stores the
 * article, rebinds the title, bottom bar and adapter, starts loading comment page 0 and calls
 * onArticleLoaded. A reply requested before loading finished is then carried out. Failures show
 * the server message, or the generic error when the response is null.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleLoadCallback implements Response.Listener<BaseModel<BaseArticle>> {
    final DynamicDetailActivity3 activity;

    ArticleLoadCallback(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<BaseArticle> response) {
        // Runs before any checks, so the dialog closes on success, on an error code and on a null
        // response alike.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (response != null) {
            if (response.ReturnCode == 0) {
                activity.article = response.ReturnObject;
                activity.bindTitle();
                activity.bindBottomBar();
                activity.adapter.setArticle(activity.article);
                activity.adapter.notifyDataSetChanged();
                activity.loadComments(0, true);

                activity.onArticleLoaded();
                if (activity.pendingReply) {
                    // The flag is cleared before acting, so the deferred reply runs once. A
                    // logged-out user is sent to login instead, and the reply request is not kept.
                    activity.pendingReply = false;
                    if (!NetworkUtils.isLoggedIn(activity.activity)) {
                        NetworkUtils.startLoginActivity((Activity) activity.activity, null);
                    } else {
                        ReplyDialog.showReplyPopup(activity.activity, 1,
                                activity.article.ArticleId, -1, -1, activity.article.UserInfo.UserName, false, new ReplyCountCallback(this));
                    }
                }
            } else {
                ToastUtils.showShortToast(activity.activity, response.Message);
            }
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
        }
    }
}
