/*
 * Captures the generic type BaseModel<List<BaseFriend>> so Gson can parse the nearby friends
 * response into a typed list.
 */
package com.nornetia.dnstation.discover;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class NearByFriendListTypeToken extends TypeToken<BaseModel<List<BaseFriend>>> {
	final NearByFriendListActivity owner;

	NearByFriendListTypeToken(NearByFriendListActivity owner) {
		this.owner = owner;
	}
}
