/*
 * Appends one page of favorite articles to the activity's list, records the id of the last item,
 * and redraws the list.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class FavoriteListCallback implements Response.Listener<BaseModel<List<FavoriteArticleModel>>> {
    final FavoriteArticleActivity activity;

    FavoriteListCallback(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<List<FavoriteArticleModel>> model) {
        // The refresh indicator is stopped before any check, so it ends on every reply, failures
        // included.
        activity.refreshView.onRefreshComplete();
        // A failing code, a missing list or an empty page shows the server message and leaves
        // articles and lastId unchanged.
        if ( model.ReturnCode != 0 || model.ReturnObject == null || model.ReturnObject.size() <= 0) {
            ToastUtils.showShortToast(activity.context, model.Message);
            return;
        }
        activity.articles.addAll(model.ReturnObject);
        // The id of the last favorite in this page is kept in lastId for paging.
        FavoriteArticleModel last = model.ReturnObject.get(model.ReturnObject.size() - 1);
        if (last != null)
            activity.lastId = last.Id;
        activity.updateList();
    }
}
