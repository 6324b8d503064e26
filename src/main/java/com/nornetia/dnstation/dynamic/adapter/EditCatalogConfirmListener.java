/*
 * Handles the catalog-name dialog: a() checks and saves the name, and b() dismisses the dialog.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.widget.EditText;

import com.b.a.a.b;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.utils.ToastUtils;

/** Saves the typed catalog name for the floor; an empty name keeps the dialog open. */
class EditCatalogConfirmListener implements b.a_2 {
	final CommentAdapter3 adapter;
	final EditText editText;
	final int replyId;
	final BaseComment comment;
	final b dialog;
	final int position;

	EditCatalogConfirmListener(CommentAdapter3 adapter, EditText editText, int replyId, BaseComment comment,
			b dialog, int position) {
		this.adapter = adapter;
		this.editText = editText;
		this.replyId = replyId;
		this.comment = comment;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void a() {
		// The name is trimmed, so spaces alone count as empty; in that case a toast shows and the
		// dialog stays up.
		String name = editText.getText().toString().trim();
		if (name.length() == 0) {
			ToastUtils.showShortToast(adapter.context, "输入目录名");
			return;
		}
		// The dialog closes before the request is sent, so the result arrives only as
		// CatalogRequest's toast.
		dialog.dismiss();
		new CatalogRequest(adapter).send("/api/Articles/UpdateCatalog", replyId, name);
	}

	@Override
	public void b() {
		dialog.dismiss();
	}
}
