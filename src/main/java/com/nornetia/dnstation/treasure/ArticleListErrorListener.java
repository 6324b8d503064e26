/*
 * On a network error for a category article list, stops the pull-to-refresh indicator and
 * dismisses the fragment's loading dialog if it is showing; page counters and items are left
 * unchanged.
 */
package com.nornetia.dnstation.treasure;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

class ArticleListErrorListener implements ResponseErrorListener {
    final TreasureMainFragment.CategoryArticleList owner;

    ArticleListErrorListener(TreasureMainFragment.CategoryArticleList categoryarticlelist)
    {
        owner = categoryarticlelist;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        owner.listView.onRefreshComplete();
        if (owner.fragment.loadingDialog.isShowing())
            owner.fragment.loadingDialog.dismiss();
    }
}
