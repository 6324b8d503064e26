/*
 * Forwards every check-state change of a compound button to the detail activity's
 * updateCheckedState; the button and the new value are ignored.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.CompoundButton;

class DetailCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final DynamicDetailActivity3 activity;

	DetailCheckedListener(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		activity.updateCheckedState();
	}

}
