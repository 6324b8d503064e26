/*
 * Applies a page of article praises to ArticlePraiseListActivity. Indicators are cleared first,
 * then a successful page is appended, and the end flag and lastId are updated.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class PraiseListCallback implements Response.Listener<BaseModel<List<BaseArticlePraise>>> {
    /**
     * The page the request was made for; 0 means the reply replaces the list instead of extending
     * it.
     */
    final int page;

    final ArticlePraiseListActivity activity;

    PraiseListCallback(ArticlePraiseListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(BaseModel<List<BaseArticlePraise>> model) {
        // Loading state is cleared before the reply is checked, so the indicators stop even on a
        // null or failed reply.
        activity.loaded = true;
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshView.onRefreshComplete();
        if (model == null) {
            activity.ended = true;
            ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
            return;
        }

        if (model.ReturnCode == 0) {
            if (page == 0)
                activity.praises.clear();
            if (model.ReturnObject != null) {
                activity.praises.addAll(model.ReturnObject);
                // A non-empty page stores its last item's Id as lastId; for example, items with
                // Ids 9, 7 and 4 set lastId to 4 and ended to false. An empty page sets ended.
                int s = model.ReturnObject.size();
                if (s == 0)
                    activity.ended = true;
                else {
                    activity.ended = false;
                    activity.lastId = model.ReturnObject.get(s - 1).Id;
                }
            } else
                activity.ended = true;
            if( activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
        } else {
            // A non-zero code marks the list ended and shows the server message, and existing
            // praises stay in place.
            activity.ended = true;
            ToastUtils.showShortToast(activity.context, model.Message);
        }
    }
}
