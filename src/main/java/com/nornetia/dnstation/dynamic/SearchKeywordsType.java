/*
 * Gson type token for the hot keyword reply, BaseModel<List<String>>.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class SearchKeywordsType extends TypeToken<BaseModel<List<String>>> {
	final SearchMainActivity activity;

	SearchKeywordsType(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}
}
