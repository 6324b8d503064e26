package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;

class FavoriteErrorCallback implements ResponseErrorListener {
    final FavoriteArticleActivity activity;

    FavoriteErrorCallback(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are dropped: there is no toast and no change to the activity.
     */
    @Override
    public void onError(com.a.a.w error) {
    }
}
