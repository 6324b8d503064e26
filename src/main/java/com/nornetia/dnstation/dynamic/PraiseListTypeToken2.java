/*
 * Same generic type capture as PraiseListTypeToken, BaseModel<List<BaseArticlePraise>>, but
 * constructed with a DynamicDetailActivity2 for parsing its like list.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class PraiseListTypeToken2 extends TypeToken<BaseModel<List<BaseArticlePraise>>> {
	final DynamicDetailActivity2 activity;

	PraiseListTypeToken2(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}
}
