/*
 * Receives the novel fetched for the detail screen, stores it on the activity and redraws the
 * screen from it. Any other answer is only toasted.
 */
package com.nornetia.dnstation.novel;

import com.android.volley.Response;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** Shows the loaded novel and sets up its bookmark and contents tabs. */
class ArticleLoadListener implements Response.Listener<BaseModel<BaseArticle>> {
    final NovelDetailActivity activity;

    ArticleLoadListener(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<BaseArticle> response) {
        // A success code that comes with a null object also counts as a failure and only shows the
        // message.
        if (response.ReturnCode == 0 && response.ReturnObject != null) {
            // Set before the bind calls. The callbacks in this package read activity.article, so a
            // failed load leaves the previous value in place.
            activity.article = response.ReturnObject;
            activity.bindArticleInfo();
            activity.bindUserInfo();
            activity.updatePraiseState();
            activity.setupReaderTabs();
        } else {
            ToastUtils.showShortToast(activity, response.Message);
        }
    }
}
