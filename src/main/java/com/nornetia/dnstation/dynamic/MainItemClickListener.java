/*
 * Item-click listener for the article list; it keeps a reference to the fragment and does nothing
 * with a tapped row.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener
		implements AdapterView.OnItemClickListener {
	final DynamicMainFragment fragment;

	MainItemClickListener(
			DynamicMainFragment fragment_1) {
		this.fragment = fragment_1;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
	}
}
