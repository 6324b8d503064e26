/*
 * Any click on the toolbar hides the publisher's emoji panel, whatever state the panel is in.
 */
package com.nornetia.dnstation.publish;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
	
	final ArticleSendActivity publisher;

	ToolbarClickListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onClick(View v) {
		publisher.emojiPanel.hide();
	}
}
