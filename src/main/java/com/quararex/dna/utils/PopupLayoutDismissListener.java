/*
 * Runs when the popup closes. For the bottom style only, it sets the host Activity window's alpha
 * back to 1, fully opaque. A non-Activity context has no window to restore, so that case is
 * skipped.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** Undoes the bottom style's dimming of the Activity window. */
final class PopupLayoutDismissListener implements PopupWindow.OnDismissListener {
	final boolean bottomStyle;
	final Context context;

	PopupLayoutDismissListener(boolean bottomStyle, Context context) {
		this.bottomStyle = bottomStyle;
		this.context = context;
	}

	public void onDismiss() {
		if (bottomStyle && context instanceof Activity) {
			WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
			// The changed attributes must be set back on the window to take effect.
			params.alpha = 1f;
			((Activity) context).getWindow().setAttributes(params);
		}
	}
}
