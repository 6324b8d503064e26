/*
 * Restores the activity window to full opacity when the share popup closes.
 */
package com.nornetia.dnstation.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ShareController owner;
	final boolean flag;
	final Context context;

	PopupDismissListener(ShareController controller, boolean flag,
			Context context) {
		this.owner = controller;
		this.flag = flag;
		this.context = context;
	}

	public void onDismiss() {
		// The flag carries the popup's animate setting. Only animated popups dimmed the window to
		// 0.6 alpha in showPopupAt, so only they restore it here, and only when the context is an
		// Activity.
		if (this.flag) {
			if (this.context instanceof Activity) {
				WindowManager.LayoutParams params = ((Activity) this.context)
						.getWindow().getAttributes();
				params.alpha = 1.0F;
				((Activity) this.context).getWindow().setAttributes(params);
			}
		}
	}
}
