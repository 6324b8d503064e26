/*
 * On any upload error, counts the image without showing anything by advancing uploadIndex and
 * calling onUploadFinished, so the upload batch moves on as it does after a reply.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class UploadFailureListener implements ResponseErrorListener {
    UploadFailureListener(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
}
