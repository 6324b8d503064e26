/*
 * When a dialog is dismissed, writes the activity's original text back into the setting field, but
 * only if restoreText was requested and the activity has not recorded a save.
 */
package com.nornetia.dnstation.profile;

import android.content.DialogInterface;

class PersonalSettingDismissListener implements DialogInterface.OnDismissListener {

	final PersonalSettingActivity activity;
	final boolean                 restoreText;
	
	PersonalSettingDismissListener(PersonalSettingActivity activity, boolean restoreText) {
		this.activity    = activity;
		this.restoreText = restoreText;
	}
	
	public void onDismiss(DialogInterface dialog) {
	   // saved is set to true by PersonalSettingCallback.a(), and after that the edited text stays
	   // in place.
	   if (!activity.saved && restoreText) {
	      activity.settingValueView.setText(activity.originalText);
	   }
	}

}
