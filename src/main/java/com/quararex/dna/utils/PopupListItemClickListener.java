/*
 * Handles a tap in the popup list. The bottom style closes at once through PopupUtils.dismiss,
 * while other styles play the animated exit. Then the shared PopupUtils.listener receives the
 * tapped position.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** Closes the list popup, then reports the picked row. */
final class PopupListItemClickListener implements AdapterView.OnItemClickListener {
	final boolean bottomStyle;
	final Context context;
	final View contentView;
	final List<String> items;

	PopupListItemClickListener(boolean bottomStyle, Context context, View contentView, List<String> items) {
		this.bottomStyle = bottomStyle;
		this.context = context;
		this.contentView = contentView;
		this.items = items;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (bottomStyle)
			PopupUtils.dismiss();
		else
			PopupUtils.animateOut(context, contentView);
		// Positions beyond the item list are ignored, and the selection is dropped when no
		// listener is set.
		if (items.size() > position && PopupUtils.listener != null)
			PopupUtils.listener.onItemSelected(position);
	}
}
