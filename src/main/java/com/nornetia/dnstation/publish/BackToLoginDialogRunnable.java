/*
 * Builds the post-publish prompt on an instance of b from the publisher's activity, using the
 * stored message, then shows it. GoToMainListener receives this runnable so it can read articleId,
 * and a cancel is handled by DialogCancelListener.
 */
package com.nornetia.dnstation.publish;

import com.b.a.a.b;

class BackToLoginDialogRunnable implements Runnable {
	final ArticleSendActivity publisher;
	
	final String message;
	final int articleId;

	BackToLoginDialogRunnable(final ArticleSendActivity publisher, final String message, final int articleId) {
		this.publisher = publisher;
		this.message = message;
		this.articleId = articleId;
	}

	@Override
	public void run() {
		b dialog = new b(publisher.activity);
		dialog.a("提示");
		dialog.b(message);
		dialog.c("进入掌上龙之谷");
		dialog.d("返回");
		dialog.a(new GoToMainListener(this));
		dialog.setOnCancelListener(new DialogCancelListener(this));
		dialog.show();
	}
}
