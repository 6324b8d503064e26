/*
 * Popup dismiss listener tied to the reply list activity; dismissal triggers no work here.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ReplyListActivity host;

	PopupDismissListener(final ReplyListActivity host) {
		this.host = host;
	}

	@Override
	public void onDismiss() {
	}

}
