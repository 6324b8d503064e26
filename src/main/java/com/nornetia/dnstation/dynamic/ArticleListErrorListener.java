/*
 * Handles a failed article-list request for DynamicMainFragment. Every error ends the refresh,
 * marks the fragment idle and redraws the adapter with the articles it already holds. Only a
 * timeout adds a fixed toast and, on a first-page load, a read of the cached page.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.main.App;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;

class ArticleListErrorListener implements ResponseErrorListener {
    ArticleListErrorListener(DynamicMainFragment dynamicmainfragment) {
        super();
        this.mainFragment = dynamicmainfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        this.mainFragment.listView.onRefreshComplete();
        this.mainFragment.requestIdle = true;
        this.mainFragment.articleAdapter.setArticles(this.mainFragment.articles);
        this.mainFragment.articleAdapter.setListMode(this.mainFragment.sortOrder);
        this.mainFragment.articleAdapter.notifyDataSetChanged();
        // Other error types show no message.
        if (volleyerror instanceof TimeoutError) {
            ToastUtils.showShortToast(App.appContext, "\u83b7\u53d6\u5e16\u5b50\u8d85\u65f6\uFF0C\u8BFB\u53D6\u7F13\u5B582");
            // Only a TimeoutError during a first-page load falls back to the cached page, under
            // the key ArticleListCallback writes.
            if (this.mainFragment.timestamp == 0L) {
                // Same key format as the write in ArticleListCallback, e.g. article_list_1_3_2 for
                // category 3 and sort order 2, so the two must change together.
                String s = (new StringBuilder()).append("article_list_").append("1").append("_").append(this.mainFragment.categoryCode).append("_").append(this.mainFragment.sortOrder).toString();
                (new CacheLoadTask(this.mainFragment.activity, 6, this.mainFragment)).execute(new String[] {
                    s
                });
                return;
            }
        }
    }

    final DynamicMainFragment mainFragment;
}
