/*
 * Implements a_2 with an empty a() and a b() that writes the original text back into the setting
 * field when restoreText is true; unlike PersonalSettingCallback, it neither sets saved nor
 * reloads.
 */
package com.nornetia.dnstation.profile;

import com.b.a.a.b.a_2;

class PersonalSettingFailureListener implements a_2 {

	final PersonalSettingActivity activity;
	final boolean   restoreText;
	
	PersonalSettingFailureListener(PersonalSettingActivity activity, boolean restoreText) {
		this.activity    = activity;
		this.restoreText = restoreText;
	}
	
	@Override
    public void a() {
		
	}

    @Override
    public void b() {
    	if (restoreText) {
           activity.settingValueView.setText(activity.originalText);
    	}
    }
}
