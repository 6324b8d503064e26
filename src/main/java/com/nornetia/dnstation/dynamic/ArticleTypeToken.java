/*
 * A Gson TypeToken subclass that keeps the full generic type BaseModel<BaseArticle> at runtime, so
 * a response can be parsed into it.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

class ArticleTypeToken extends TypeToken<BaseModel<BaseArticle>> {
	final DynamicDetailActivity2 activity;

	ArticleTypeToken(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}
}
