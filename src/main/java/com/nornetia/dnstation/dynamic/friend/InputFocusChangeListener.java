/*
 * When the reply input gains focus, this hides the add and emoji panels so they do not compete
 * with the keyboard. Losing focus changes nothing.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;

/** Typing in the input closes the add and emoji panels. */
class InputFocusChangeListener implements View.OnFocusChangeListener {
	final CommentDialogHelper owner;

	InputFocusChangeListener(CommentDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.mentionPanel.setVisibility(View.GONE);
			owner.emojiPanel.setVisibility(View.GONE);
		}
	}
}
