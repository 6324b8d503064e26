/*
 * Publish button handler that hides the soft keyboard from contentEdit before calling
 * submitArticle(), the same sequence the exit prompt's a() callback runs.
 */
package com.nornetia.dnstation.publish;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

class PublishClickListener implements View.OnClickListener {
	
	final ArticleSendActivity publisher;

	PublishClickListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.hideKeyboard(publisher.activity, publisher.contentEdit);
		publisher.submitArticle();
	}
}
