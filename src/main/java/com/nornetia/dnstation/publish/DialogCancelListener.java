/*
 * On a cancel of the post-publish prompt, finishes the publisher's activity, skipping a null
 * activity or one that is already finishing.
 */
package com.nornetia.dnstation.publish;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final BackToLoginDialogRunnable parent;

	DialogCancelListener(final BackToLoginDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		if (parent.publisher.activity != null && !parent.publisher.activity.isFinishing()) {
			parent.publisher.activity.finish();
		}
	}
}
