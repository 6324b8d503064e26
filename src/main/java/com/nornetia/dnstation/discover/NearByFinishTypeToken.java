/*
 * Captures BaseModel<Object> for Gson so the finishing request parses without a typed payload.
 */
package com.nornetia.dnstation.discover;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

class NearByFinishTypeToken extends TypeToken<BaseModel<Object>> {
	final NearByFriendListActivity owner;

	NearByFinishTypeToken(NearByFriendListActivity owner) {
		this.owner = owner;
	}
}
