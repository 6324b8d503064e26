/*
 * Passes a failed bookmark request's Volley error to the shared HttpClient.handleError, with the
 * detail activity as context. Nothing else is retried or changed here.
 */
package com.nornetia.dnstation.novel;

import com.android.volley.VolleyError;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ResponseErrorListener;

class BookmarkErrorListener implements ResponseErrorListener {
    final NovelDetailActivity activity;

    BookmarkErrorListener(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        HttpClient.handleError(error, null, activity);
    }
}
