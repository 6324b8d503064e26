/*
 * Adjusts an existing loadingDialog for publishing: outside touches no longer cancel it, and its
 * message becomes 正在发表. A null dialog is skipped, and show() is never called here.
 */
package com.nornetia.dnstation.publish;

/**
 * publisher 中展示发表进度
 */
class ShowProgressRunnable implements Runnable {
	
	final ArticleSendActivity publisher;

	ShowProgressRunnable(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void run() {
		if (publisher.loadingDialog != null) {
			publisher.loadingDialog.setCanceledOnTouchOutside(false);
			publisher.loadingDialog.setMessage("正在发表");
		}
	}
}
