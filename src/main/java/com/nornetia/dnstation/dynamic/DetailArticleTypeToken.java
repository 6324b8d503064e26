/*
 * Keeps the generic type BaseModel<BaseArticle> available at runtime so Gson can deserialize a
 * single article response.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

class DetailArticleTypeToken extends TypeToken<BaseModel<BaseArticle>> {
	final DynamicDetailActivity activity;

	DetailArticleTypeToken(DynamicDetailActivity activity) {
		this.activity = activity;
	}
}
