/*
 * Runnable that sets up and shows owner.loadingView with a publishing message; it does nothing
 * when loadingView is null.
 */
package com.nornetia.dnstation.dynamic.friend;

class ShowPublishingRunnable implements Runnable {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    ShowPublishingRunnable(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void run() {
        if (owner.loadingView != null) {
            // Turning off dismissal on outside touches keeps the indicator up until code dismisses
            // it, for example through DismissDialogRunnable.
            owner.loadingView.setCanceledOnTouchOutside(false);
            owner.loadingView.setMessage("正在发表");
            owner.loadingView.show();
        }
    }
}
