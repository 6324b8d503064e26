/*
 * Volley listener for the response to publishing an article. It always dismisses the owner's
 * progress indicator first. On a zero ReturnCode it passes the returned article to
 * owner.articleCallback along with the value 3. Otherwise it toasts the server Message, or a
 * generic error string when the response is null.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

/**
 * 提交文章回调
 * 
 */
class ArticlePublishCallback implements
        Response.Listener<BaseModel<BaseArticle>> {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    ArticlePublishCallback(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }


    @Override
    public void onResponse(BaseModel<BaseArticle> response) {
        // This runs before any branch, so the indicator closes on success, on server failure and
        // on a null response alike.
        owner.dismissProgressDialog();
        if (response != null) {
            if (response.ReturnCode == 0) {
                // articleCallback is optional; without it a successful publish has no further
                // effect here.
                if (owner.articleCallback != null) {
                    owner.articleCallback.onArticleResult(
                            3,
                            response.ReturnObject);
                }
            } else {
                // 发表动态失败
                ToastUtils.showShortToast(owner.ctx,
                        response.Message);
            }
        } else {
            // A null response means nothing usable came back, so a localized generic message is
            // shown instead of the server's.
            ToastUtils.showShortToast(owner.ctx, owner.ctx
                    .getResources().getString(R.string.unknow_error));
        }
    }


}
