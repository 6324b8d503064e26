/*
 * Hides the soft keyboard for the activity whenever the reply dialog is dismissed, including
 * through the response listeners' dismiss calls.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.content.DialogInterface;

import com.quararex.dna.utils.InputMethodUtils;

final class ReplyDismissListener implements DialogInterface.OnDismissListener {
	final Context ctx;

	ReplyDismissListener(final Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// 隐藏键盘
		InputMethodUtils.hideKeyboardForActivity(ctx);
	}
}
