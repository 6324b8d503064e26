/*
 * Handles a successful response for a page-numbered category article list. It stops the
 * pull-to-refresh indicator and appends the returned articles to the owner's adapter or item list.
 * It stores the first page as a JSON cache entry, advances the page counter and refreshes the
 * adapter. An empty or failed result only shows the server message, and the loading dialog is
 * dismissed in both cases.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.db.DBArticleCache;
import com.nornetia.dnstation.treasure.adapter.ListAppender;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class ArticleListCallback implements Response.Listener<BaseModel<List<BaseArticle>>> {
    final TreasureMainFragment.CategoryArticleList owner;

    ArticleListCallback(TreasureMainFragment.CategoryArticleList categoryarticlelist)
    {
        owner = categoryarticlelist;
    }

    @Override
    public void onResponse(BaseModel<List<BaseArticle>> basemodel)
    {

        owner.listView.onRefreshComplete();
        // Success needs ReturnCode 0 and a non-empty list; a zero code with a null or empty list
        // falls to the else branch and toasts Message.
        if (basemodel.ReturnCode == 0 && basemodel.ReturnObject != null && basemodel.ReturnObject.size() > 0)
        {
            
            // Style code 2 sends the items through the ListAppender adapter; any other style adds
            // them to the owner's items list, which the adapter is then told about.
            if (owner.fragment.styleCodeOf(owner.categoryCode.intValue()) == 2)
            {
                ((ListAppender)owner.adapter).append(basemodel.ReturnObject);
            } 
            else
            {
                owner.items.addAll(basemodel.ReturnObject);
            }
            // cache the first page
            if (owner.page == 1)
            {
                Gson gson = new Gson();
                // Key format is article_list_2_<categoryCode>_<sortMode>, e.g. category 5 with
                // sortMode 1 gives article_list_2_5_1.
                String s = (new StringBuilder("article_list_2_")).append(owner.categoryCode).append("_").append(owner.sortMode).toString();
                // The whole response, ReturnCode included, is serialized, so the cache callback
                // can parse it back as BaseModel<List<BaseArticle>>.
                String s1 = gson.toJson(basemodel);
                (new CacheLoadTask(owner.fragment.context, 7, null)).execute(new DBArticleCache(s, s1));
            }
            // Page advances only after a non-empty result, so an empty or failed response leaves
            // the counter where it was.
            owner.page = 1 + owner.page;
            // A short page, e.g. 7 items when pageSize is 10, sets the owner's loading flag to
            // true.
            if (basemodel.ReturnObject.size() < owner.pageSize)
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
