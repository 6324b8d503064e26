/*
 * Gson TypeToken subclass that keeps the full generic type BaseModel<List<BaseArticlePraise>> at
 * runtime, so a like list can be parsed.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class PraiseListTypeToken extends TypeToken<BaseModel<List<BaseArticlePraise>>> {
	final DynamicDetailActivity activity;

	PraiseListTypeToken(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}
}
