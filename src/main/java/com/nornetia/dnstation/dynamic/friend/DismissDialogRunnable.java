/*
 * Runnable that dismisses the owner's loadingView when it is non-null, so the caller can schedule
 * the dismissal; when loadingView is null it does nothing.
 */
package com.nornetia.dnstation.dynamic.friend;

class DismissDialogRunnable implements Runnable {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    DismissDialogRunnable(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void run() {
        if (owner.loadingView != null) {
            owner.loadingView.dismiss();
        }
    }
}
