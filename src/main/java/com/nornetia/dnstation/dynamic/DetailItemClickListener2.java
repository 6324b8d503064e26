/*
 * Item click listener holding the detail activity; its onItemClick body is empty, so item clicks
 * routed here have no effect.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener2 implements AdapterView.OnItemClickListener {
	final DynamicDetailActivity activity;

	DetailItemClickListener2(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
