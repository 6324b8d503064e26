/*
 * Toggles the emoji panel from the emoji icon while closing the keyboard and the add panel, so
 * only one input area shows at a time.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

/** Shows or hides the emoji panel; the add panel and the keyboard go away. */
class EmojiActionClickListener implements View.OnClickListener {
	final CommentDialogHelper owner;

	EmojiActionClickListener(CommentDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.hideKeyboard(owner.ctx, owner.contentEdit);
		owner.mentionPanel.setVisibility(View.GONE);
		// Flips between VISIBLE and GONE; an INVISIBLE panel counts as hidden and becomes visible.
		owner.emojiPanel.setVisibility(owner.emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
