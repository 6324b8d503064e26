package com.nornetia.dnstation.message;

import android.view.View;

/**
 * Opens the tab popup when the title bar's right text is tapped.
 */
class CategoryClickListener implements View.OnClickListener {
	final AtDynamicListActivity activity;

	CategoryClickListener(AtDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.showTabPopup();
	}

}
