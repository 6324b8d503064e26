/*
 * Passes the tapped action row's tag to the share controller's callback, when one is set, as a
 * successful result, and then always dismisses the popup.
 */
package com.nornetia.dnstation.utils;

import android.view.View;

/** An action row (collect, report, delete, copy link): reports its tag and closes the popup. */
class ActionClickListener implements View.OnClickListener {
	final ShareController owner;

	ActionClickListener(ShareController controller) {
		this.owner = controller;
	}

	public void onClick(View v) {
		if (owner.callback != null) {
			owner.callback.onShareResult((String) v.getTag(), true);
		}
		owner.dismissPopup();
	}
}
