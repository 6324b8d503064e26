/*
 * Handles a successful article-list reply for DynamicMainFragment and writes its results straight
 * into the fragment's shared fields. It ends the pull-to-refresh, dismisses any loading dialog and
 * marks the fragment idle, then branches on the reply. A zero timestamp means a first-page load:
 * the list is cleared, the whole reply is cached as JSON, and the new items are appended; later
 * pages only append. Every path ends by handing the article list and sort order to the adapter and
 * redrawing it.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.nornetia.dnstation.dynamic.model.db.DBArticleCache;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleListCallback implements Response.Listener<BaseModel<BaseArticleList>> {
    ArticleListCallback(DynamicMainFragment dynamicmainfragment) {
        super();
        this.mainFragment = dynamicmainfragment;
    }

    @Override
    public void onResponse(BaseModel<BaseArticleList> basemodel) {
        // set only when a fresh first page arrives: it is cached and the list jumps back to the top
        boolean flag;
        flag = true;
        this.mainFragment.listView.onRefreshComplete();
        if (this.mainFragment.loadingDialog != null) {
            this.mainFragment.loadingDialog.dismiss();
        }
        this.mainFragment.requestIdle = flag;
        if (basemodel != null) {
            // A nonzero ReturnCode is a server-side failure: the server's Message is shown and the
            // list keeps the items it already had.
            if (basemodel.ReturnCode != 0) {
                this.mainFragment.pendingLoad = flag;
                ToastUtils.showShortToast(this.mainFragment.activity, basemodel.Message);
                flag = false;
            } else if (basemodel.ReturnObject != null) {
                if (this.mainFragment.timestamp == 0L) {
                    this.mainFragment.articles.clear();
                    Gson gson = new Gson();
                    String s = gson.toJson(basemodel);
                    // This key must match the one ArticleListErrorListener reads back on a
                    // timeout; for categoryCode 3 and sortOrder 2 it is article_list_1_3_2.
                    String s1 = (new StringBuilder()).append("article_list_").append("1").append("_").append(this.mainFragment.categoryCode).append("_").append(this.mainFragment.sortOrder).toString();
                    (new CacheLoadTask(this.mainFragment.activity, 7, this.mainFragment)).execute(new DBArticleCache(s1, s));
                } else {
                    flag = false;
                }
                // An empty or missing page adds nothing and sets pendingLoad instead.
                if (basemodel.ReturnObject.list != null && basemodel.ReturnObject.list.size() != 0) {
                    this.mainFragment.articles.addAll(basemodel.ReturnObject.list);
                } else {
                    this.mainFragment.pendingLoad = true;
                }
                // The returned ts becomes the fragment's timestamp, so once it is nonzero the next
                // reply takes the append-only branch and is neither cached nor scrolled to the
                // top.
                this.mainFragment.timestamp = basemodel.ReturnObject.ts;
            } else {
                flag = false;
            }
        } else {
            this.mainFragment.pendingLoad = true;
            ToastUtils.showShortToast(this.mainFragment.activity, this.mainFragment.activity.getString(com.nornetia.dnstation.R.string.unknow_error));
            flag = false;
        }
        this.mainFragment.articleAdapter.setArticles(this.mainFragment.articles);
        this.mainFragment.articleAdapter.setListMode(this.mainFragment.sortOrder);
        this.mainFragment.articleAdapter.notifyDataSetChanged();
        if (flag) {
            ((ListView) this.mainFragment.listView.getRefreshableView()).setSelection(0);
        }
    }

    final DynamicMainFragment mainFragment;
}
