/*
 * Popup dismiss listener that keeps a reference to an adapter but takes no action when the popup
 * closes.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.widget.BaseAdapter;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final BaseAdapter adapter;

	PopupDismissListener(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDismiss() {
	}
}
