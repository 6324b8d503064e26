/*
 * On a failed favorites list request, only stops the pull-to-refresh indicator so it does not keep
 * spinning; the list stays as it was.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class FavoriteListErrorCallback implements ResponseErrorListener {
    final FavoriteArticleActivity activity;

    FavoriteListErrorCallback(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshView.onRefreshComplete();
    }
}
