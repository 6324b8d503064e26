/*
 * Puts plain text on the system clipboard and confirms with a toast. showCopyDialog wraps that
 * copy in a one-item dialog bound to a TextView.
 */
package com.quararex.dna.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/** Copying text to the clipboard. */
public class ClipboardUtils {
	/** Copies text and toasts the given message. */
	public static void copy(Context context, String text, String toast) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip gets a null label, so only its text carries information.
		manager.setPrimaryClip(ClipData.newPlainText(null, text));
		ToastUtils.showShortToast(context, toast);
	}

	/** A one-item "复制" dialog that copies the view's text. */
	public static void showCopyDialog(final TextView view) {
		new AlertDialog.Builder(view.getContext()).setItems(new String[] { "复制" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The view's text is read when the item is tapped, not when the dialog
						// opens, so edits made in between are what gets copied.
						copy(view.getContext(), view.getText().toString(), "已复制到剪贴板");
					}
				}).show();
	}
}
