/*
 * Keeps a send button's enabled state in step with a reply field on each text change.
 */
package com.nornetia.dnstation.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Enables the send button while the reply has text. */
class ReplyTextWatcher implements TextWatcher {
	final TextView sendButton;

	ReplyTextWatcher(TextView sendButton) {
		this.sendButton = sendButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming means a reply of only spaces leaves the button disabled; nothing runs until the
		// text first changes.
		sendButton.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
