/*
 * When the content view gains focus, hides the publisher's emoji panel; losing focus changes
 * nothing, so the panel stays as it was.
 */
package com.nornetia.dnstation.publish;

import android.view.View;

class ContentFocusListener implements View.OnFocusChangeListener {
	
	final ArticleSendActivity publisher;

	ContentFocusListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			publisher.emojiPanel.hide();
		}
	}
}
