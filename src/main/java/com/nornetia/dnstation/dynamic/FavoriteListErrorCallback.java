package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;

class FavoriteListErrorCallback implements ResponseErrorListener {
    final FavoriteArticleActivity activity;

    FavoriteListErrorCallback(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.a.a.w error) {
        // Without this, the list would stay in its refreshing state after a failed request.
        activity.refreshView.onRefreshComplete();
    }
}
