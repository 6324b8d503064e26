/*
 * Closes the shared reply popup when its root view is tapped, hiding the keyboard first.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.InputMethodUtils;

final class PopupDismissClickListener implements View.OnClickListener {
	final Context ctx;
	final EditText editText;

	PopupDismissClickListener(final Context ctx, final EditText editText) {
		this.ctx = ctx;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.hideKeyboard(ctx, editText);
		// popupWindow is static in ReplyDialog, so this closes whichever popup was last assigned
		// there.
		if (ReplyDialog.popupWindow != null) {
			ReplyDialog.popupWindow.dismiss();
		}
	}

}
