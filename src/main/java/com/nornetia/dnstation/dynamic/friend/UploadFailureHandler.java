/*
 * Volley error listener for uploads. It passes the error to HttpClient.handleError with the
 * owner's context, then counts the upload as finished.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.quararex.dna.api.HttpClient;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadFailureHandler implements Response.ErrorListener {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    UploadFailureHandler(com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        HttpClient.handleError(error, null, owner.ctx);
        // Failed uploads are counted like successes, so onPicUploadFinished can tell when every
        // upload has ended.
        owner.uploadCounter.incrementAndGet();
        owner.onPicUploadFinished();
    }
}
