/*
 * Handles the popup's cancel button. An animated popup is dismissed at once; otherwise slideOut
 * plays on the content view, matching how showPopupAt brought it in.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;
import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	final ShareController owner;
	final boolean flag;
	final Context context;
	final View view;

	PopupCancelListener(ShareController controller, boolean animate,
			Context context, View view) {
		this.owner = controller;
		this.flag = animate;
		this.context = context;
		this.view = view;
	}

	public void onClick(View v) {
		if (this.flag) {
			this.owner.dismissPopup();
		} else {
			this.owner.slideOut(this.context, this.view);
		}
	}
}
