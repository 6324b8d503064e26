/*
 * Passes a CustomDialog dismiss event on to the activity by dismissing the activity's dialog
 * field, and does nothing while that field is null.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.widgets.CustomDialog;

class PersonalSettingDialogDismissListener implements CustomDialog.DismissListener {

	final PersonalSettingActivity activity;
	
	PersonalSettingDialogDismissListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}

	}

}
