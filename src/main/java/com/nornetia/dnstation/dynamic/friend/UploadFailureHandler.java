package com.nornetia.dnstation.dynamic.friend;

import com.quararex.dna.api.HttpClient;

class UploadFailureHandler implements com.a.a.r.a_2 {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    UploadFailureHandler(com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner) {
        super();
        this.owner = owner;
    }


    /**
     * A failed upload still counts as completed, the same as a response does, so onUploadFinished
     * sees every upload.
     */
    @Override
    public void a(com.a.a.w error) {
        HttpClient.handleError(error, null, owner.context);
        owner.completedUploads.incrementAndGet();
        owner.onUploadFinished();
    }
}
