/*
 * Click handler that closes the popup, either by clearing it entirely through PopupUtils.dismiss
 * or, when clearAll is false, by animating out the stored view.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final boolean clearAll;
	final Context context;
	final View view;
	
	ToggleClickListener(boolean clearAll, Context context, View view) {
		this.clearAll = clearAll;
		this.context = context;
		this.view = view;
	}
	
	public void onClick(View v) {
		if (this.clearAll)
			PopupUtils.dismiss();
		else
			PopupUtils.animateOut(context, this.view);
		
	}
}
