/*
 * Dialog dismiss listener that writes the original text back into the setting field whenever
 * restoreText is true. Unlike PersonalSettingDismissListener it ignores the saved flag, so a saved
 * edit is also reverted on screen.
 */
package com.nornetia.dnstation.profile;

import android.content.DialogInterface;

class PersonalSettingResetListener implements DialogInterface.OnDismissListener {

	final PersonalSettingActivity activity;
	final boolean   restoreText;
	
	PersonalSettingResetListener(PersonalSettingActivity activity, boolean restoreText) {
		this.activity    = activity;
		this.restoreText = restoreText;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
	   if (restoreText) {
	      activity.settingValueView.setText(activity.originalText);
	   }
	}
}
