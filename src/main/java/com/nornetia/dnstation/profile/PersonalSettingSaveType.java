/*
 * Gson TypeToken subclass whose getType() gives BaseModel<UserInfo>, the same type as
 * PersonalSettingLoadType, and it also holds the activity.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class PersonalSettingSaveType extends TypeToken<BaseModel<UserInfo>> {

	final PersonalSettingActivity activity;
	
	PersonalSettingSaveType(PersonalSettingActivity activity) {
		this.activity = activity;
	}
}
