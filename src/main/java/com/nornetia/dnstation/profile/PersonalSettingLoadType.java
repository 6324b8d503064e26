/*
 * Subclasses Gson's TypeToken so that getType() yields BaseModel<UserInfo>, which lets a caller
 * parse a generic reply into that type.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class PersonalSettingLoadType extends TypeToken<BaseModel<UserInfo>> {


	final PersonalSettingActivity activity;
	
	PersonalSettingLoadType(PersonalSettingActivity activity) {
		this.activity = activity;
	}
}
