/*
 * Wraps the upload of the picture at index so a thread or executor can run it; the work itself is
 * in CommentDialogHelper.uploadPicture.
 */
package com.nornetia.dnstation.dynamic.friend;

/** Uploads one picture of the helper's list, off the main thread. */
class UploadPicRunnable implements Runnable {
	final CommentDialogHelper owner;
	final int index;

	UploadPicRunnable(CommentDialogHelper owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		owner.uploadPicture(index);
	}
}
