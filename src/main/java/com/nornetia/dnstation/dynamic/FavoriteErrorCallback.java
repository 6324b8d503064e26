/*
 * Error listener for a favorites request that ignores the error: no message is shown and the
 * refresh indicator is left running.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class FavoriteErrorCallback implements ResponseErrorListener {
    final FavoriteArticleActivity activity;

    FavoriteErrorCallback(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
