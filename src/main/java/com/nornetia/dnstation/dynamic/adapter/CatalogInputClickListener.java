/*
 * Opens the soft keyboard for a catalog name EditText when it is tapped, using the context of the
 * CommentAdapter3 it belongs to.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.InputMethodUtils;

/** A tap on the catalog name field brings up the keyboard. */
class CatalogInputClickListener implements View.OnClickListener {
	final CommentAdapter3 adapter;
	final EditText editText;

	CatalogInputClickListener(CommentAdapter3 adapter, EditText editText) {
		this.adapter = adapter;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.showKeyboard(adapter.context, editText);
	}
}
