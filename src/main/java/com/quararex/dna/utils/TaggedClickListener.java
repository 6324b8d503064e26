/*
 * Click handler for popup list rows: reads the row index from the clicked view's Integer tag,
 * closes the popup, and forwards the index to the shared PopupUtils.listener.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;

import java.util.List;

final class TaggedClickListener implements View.OnClickListener {
	final boolean clearAll;
	final Context context;
	final View view;
	final List items;
	
	TaggedClickListener(boolean clearAll, Context context, View view, List items) {
		this.clearAll = clearAll;
		this.context = context;
		this.view = view;
		this.items = items;
	}

	public void onClick(View v) {
		if (v.getTag() != null) {
			int position = ((Integer) v.getTag()).intValue();
			if (clearAll)
				PopupUtils.dismiss();
			else
				PopupUtils.animateOut(context, this.view);
			// An index equal to or beyond items.size() is dropped, e.g. position 3 with 3 items,
			// though the popup still closes.
			if (this.items.size() > position && PopupUtils.listener != null)
				PopupUtils.listener.onItemSelected(position);
		}
		
	}
	
}
