/*
 * Implements a_2 for PersonalSettingActivity: a() marks the activity as saved and reloads its
 * settings, and b() puts the original text back into the setting field when restoreText is true.
 */
package com.nornetia.dnstation.profile;

import com.b.a.a.b.a_2;

class PersonalSettingCallback implements a_2 {

	final PersonalSettingActivity activity;
	final boolean   restoreText;
	
	PersonalSettingCallback(PersonalSettingActivity activity, boolean restoreText) {
		this.activity    = activity;
		this.restoreText = restoreText;
	}
	
    @Override
    public void a() {
       // PersonalSettingDismissListener reads this flag and stops restoring the old text once it
       // is true.
       activity.saved = true;
       activity.reloadSettings();
    }

    @Override
    public void b() {
    	if (restoreText) {
            activity.settingValueView.setText(activity.originalText);
    	}
    }
 }
