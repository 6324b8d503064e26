package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.message.model.BasePraiseArticle;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/**
 * The subclass keeps BaseModel<List<BasePraiseArticle>> at runtime, so Gson can build the list
 * with the right element type.
 */
class PraiseListTypeToken extends
		TypeToken<BaseModel<List<BasePraiseArticle>>> {
	final PraiseDynamicListActivity activity;

	PraiseListTypeToken(PraiseDynamicListActivity activity) {
		this.activity = activity;
	}
}
