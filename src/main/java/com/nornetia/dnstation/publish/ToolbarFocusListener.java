/*
 * When the toolbar view gains focus, hides the publisher's emoji panel; a loss of focus is
 * ignored.
 */
package com.nornetia.dnstation.publish;

import android.view.View;

class ToolbarFocusListener implements View.OnFocusChangeListener {
	
	final ArticleSendActivity publisher;

	ToolbarFocusListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			publisher.emojiPanel.hide();
		}
	}
}
