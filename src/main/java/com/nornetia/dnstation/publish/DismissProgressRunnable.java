/*
 * Dismisses the publisher's loadingDialog when one exists; a null dialog makes this runnable a
 * no-op.
 */
package com.nornetia.dnstation.publish;

class DismissProgressRunnable implements Runnable {
	
	final ArticleSendActivity publisher;

	DismissProgressRunnable(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void run() {
		if (publisher.loadingDialog != null) {
			publisher.loadingDialog.dismiss();
		}
	}
}
