/*
 * Shows the exit prompt with the given message and the 确定 label. Only mode 1 adds the 编辑 label and
 * ExitDialogListener, so other modes attach no callback.
 */
package com.nornetia.dnstation.publish;

import com.b.a.a.b;

class ShowExitDialogRunnable implements Runnable {
	
	final ArticleSendActivity publisher;

	final String message;
	final int mode;

	ShowExitDialogRunnable(final ArticleSendActivity publisher, String message, int mode) {
		this.publisher = publisher;
		this.message = message;
		this.mode = mode;
	}

	@Override
	public void run() {
		b dialog = new b(publisher.activity);
		dialog.a("提示");
		dialog.b(message);
		dialog.c("确定");
		// mode 为 1 时提供“编辑”按钮
		if (mode == 1) {
			dialog.d("编辑");
			dialog.a(new ExitDialogListener(this));
		}
		dialog.show();
	}
}
