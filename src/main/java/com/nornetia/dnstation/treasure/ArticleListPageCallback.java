/*
 * Handles a successful response for a timestamp-paged category article list, in the same way as
 * the page-numbered callback. It stops the refresh indicator, appends the returned BaseArticleList
 * items and caches the newest page as JSON. It then stores the response's ts as the owner's
 * lastTimestamp cursor and refreshes the adapter. An empty or failed result only shows the server
 * message, and the loading dialog is dismissed either way.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.nornetia.dnstation.dynamic.model.db.DBArticleCache;
import com.nornetia.dnstation.treasure.adapter.ListAppender;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleListPageCallback implements Response.Listener<BaseModel<BaseArticleList>> {
    final TreasureMainFragment.CategoryArticleList owner;

    ArticleListPageCallback(TreasureMainFragment.CategoryArticleList categoryarticlelist)
    {
        owner = categoryarticlelist;
    }

    @Override
    public void onResponse(BaseModel<BaseArticleList> basemodel)
    {

        owner.listView.onRefreshComplete();
        // Needs ReturnCode 0, a non-null wrapper and a non-empty inner list; any other case toasts
        // Message.
        if (basemodel.ReturnCode == 0 && basemodel.ReturnObject != null && basemodel.ReturnObject.list != null && basemodel.ReturnObject.list.size() > 0)
        {
            if (owner.fragment.styleCodeOf(owner.categoryCode.intValue()) == 2)
            {
            ((ListAppender)owner.adapter).append(basemodel.ReturnObject.list);
            }
            else
            {
                owner.items.addAll(basemodel.ReturnObject.list);
            }
            // cache the newest page
            if (owner.lastTimestamp == 0L)
            {
                // A lastTimestamp of 0 means no ts has been stored yet, so only the first
                // successful response is cached, under the same key format as the page-numbered
                // list.
                Gson gson = new Gson();
                String s = (new StringBuilder("article_list_2_")).append(owner.categoryCode).append("_").append(owner.sortMode).toString();
                String s1 = gson.toJson(basemodel);
                (new CacheLoadTask(owner.fragment.context, 7, null)).execute(new DBArticleCache(s, s1));
            }
            // The cursor moves only on success; an empty or failed response keeps the previous
            // lastTimestamp.
            owner.lastTimestamp = basemodel.ReturnObject.ts;
            // Fewer items than pageSize, e.g. 3 of 20, sets the owner's loading flag.
            if (basemodel.ReturnObject.list.size() < owner.pageSize)
                owner.loading = true;
            owner.adapter.notifyDataSetChanged();
        } else
        {
            ToastUtils.showShortToast(owner.fragment.context, basemodel.Message);
        }
        if (owner.fragment.loadingDialog.isShowing())
            owner.fragment.loadingDialog.dismiss();
    }
}
