/*
 * Volley error listener for an upload. It passes the error to HttpClient.handleError with the
 * activity, then counts the image by advancing uploadIndex and calling onUploadFinished, just as a
 * reply would.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.HttpClient;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {
    UploadErrorListener(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        HttpClient.handleError(volleyerror, null, sendActivity.activity);
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
}
