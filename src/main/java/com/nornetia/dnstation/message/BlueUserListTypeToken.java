/*
 * Gson TypeToken subclass that captures BaseModel<List<UserInfo>> for generic-safe
 * deserialization.
 */
package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

import java.util.List;

class BlueUserListTypeToken extends TypeToken<BaseModel<List<UserInfo>>>{

	final BlueUserActivity activity;
	BlueUserListTypeToken(BlueUserActivity activity){
		this.activity = activity;
	}
}
