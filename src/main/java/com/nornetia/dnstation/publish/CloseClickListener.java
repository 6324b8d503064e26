/*
 * Click handler that ends the publisher by calling its finish(), with no save or confirmation
 * step.
 */
package com.nornetia.dnstation.publish;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final ArticleSendActivity publisher;

	CloseClickListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onClick(View v) {
		publisher.finish();
	}
}
