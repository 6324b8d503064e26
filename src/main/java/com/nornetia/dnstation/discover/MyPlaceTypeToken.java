package com.nornetia.dnstation.discover;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

/** Gson type of the user's place text wrapped in BaseModel. */
class MyPlaceTypeToken extends TypeToken<BaseModel<String>> {
	final RankingListActivity owner;

	MyPlaceTypeToken(RankingListActivity owner) {
		this.owner = owner;
	}
}
