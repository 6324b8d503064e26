package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.HttpClient;

class UploadErrorListener implements com.a.a.r.a_2 {
    UploadErrorListener(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    /**
     * Reports the error through HttpClient, then still counts the attempt, the same as on success.
     */
    @Override
    public void a(com.a.a.w volleyerror) {
        HttpClient.handleError(volleyerror, null, sendActivity.activity);
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
}
