package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;

class UploadFailureListenerB implements ResponseErrorListener {
    UploadFailureListenerB(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    /**
     * Counts the failed upload like a finished one. No file is recorded.
     */
    @Override
    public void a(com.a.a.w volleyerror) {
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
}
