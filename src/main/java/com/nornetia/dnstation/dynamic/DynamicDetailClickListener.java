/*
 * Click listener holding the detail activity; onClick is empty, so clicks routed here have no
 * effect.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class DynamicDetailClickListener implements View.OnClickListener {
	final DynamicDetailActivity activity;

	DynamicDetailClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
