/*
 * Toggles the picture strip of the reply popup after hiding the keyboard.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quararex.dna.utils.InputMethodUtils;

final class GalleryToggleClickListener implements View.OnClickListener {
	final Context ctx;
	final EditText editText;
	final LinearLayout pics;

	GalleryToggleClickListener(final Context ctx, final EditText editText, final LinearLayout pics) {
		this.ctx = ctx;
		this.editText = editText;
		this.pics = pics;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.hideKeyboard(ctx, editText);
		// isShown is false if the strip or any ancestor is hidden or detached, in which case this
		// click makes the strip VISIBLE.
		if (pics.isShown()) {
			pics.setVisibility(View.GONE);
		} else {
			pics.setVisibility(View.VISIBLE);
		}
	}
}
