/*
 * Forwards every click on the view it is attached to straight to
 * DynamicDetailActivity2.showCatalog, whichever view was passed in.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final DynamicDetailActivity2 activity;

	ActionClickListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onClick(View view) {
		activity.showCatalog();
	}
}
