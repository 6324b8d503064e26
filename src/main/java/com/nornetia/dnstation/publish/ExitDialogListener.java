/*
 * Attached only when the exit prompt runs in mode 1. Its a() hides the keyboard over contentEdit,
 * then calls submitArticle(); its b() does nothing.
 */
package com.nornetia.dnstation.publish;

import com.b.a.a.b;
import com.quararex.dna.utils.InputMethodUtils;

class ExitDialogListener implements b.a_2 {
	
	final ShowExitDialogRunnable parent;

	ExitDialogListener(final ShowExitDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void a() {
		InputMethodUtils.hideKeyboard(parent.publisher.activity, parent.publisher.contentEdit);
		parent.publisher.submitArticle();
	}

	@Override
	public void b() {
		//doing nothing;
	}
}
