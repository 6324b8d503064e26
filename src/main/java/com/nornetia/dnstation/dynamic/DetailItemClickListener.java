/*
 * Item-click listener for the detail activity's list; it stores the activity and ignores every
 * click.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener {

	final DynamicDetailActivity3 activity;

	DetailItemClickListener(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}

}
