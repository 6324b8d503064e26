/*
 * For image index, calls DynamicSendActivity.uploadPendingImage when uploadedFiles has no entry
 * for its current selectedPics value; when an entry exists, the image is only counted by advancing
 * uploadIndex and calling onUploadFinished.
 */
package com.nornetia.dnstation.dynamic;

class PendingFileCheckRunner implements Runnable {
    PendingFileCheckRunner(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    @Override
    public void run() {
        if (sendActivity.uploadedFiles.get((String) sendActivity.selectedPics.get(index)) == null) {
            DynamicSendActivity.uploadPendingImage(sendActivity, index);
            return;
        } else {
            sendActivity.uploadIndex.incrementAndGet();
            sendActivity.onUploadFinished();
            return;
        }
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
