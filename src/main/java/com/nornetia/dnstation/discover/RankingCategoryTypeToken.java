/*
 * Captures BaseModel<List<BaseRankingCategory>> so Gson can parse the ranking category response
 * into a typed, sortable list.
 */
package com.nornetia.dnstation.discover;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseRankingCategory;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class RankingCategoryTypeToken extends TypeToken<BaseModel<List<BaseRankingCategory>>> {
	final RankingListActivity owner;

	RankingCategoryTypeToken(RankingListActivity owner) {
		this.owner = owner;
	}
}
