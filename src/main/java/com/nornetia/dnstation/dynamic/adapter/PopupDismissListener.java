package com.nornetia.dnstation.dynamic.adapter;

import android.widget.PopupWindow;

/**
 * Dismissing the popup triggers nothing; the adapter reference is only held.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final DynamicListAdapter adapter;

	PopupDismissListener(DynamicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDismiss() {
	}
}
