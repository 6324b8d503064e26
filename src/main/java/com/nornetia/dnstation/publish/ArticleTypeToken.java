/*
 * Captures the full generic type BaseModel<BaseArticle> through Gson's TypeToken subclassing, so
 * the publish reply parses with its type parameters; publisher is only stored.
 */
package com.nornetia.dnstation.publish;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

/**
 * 方法返回类型Type
 */
class ArticleTypeToken extends TypeToken<BaseModel<BaseArticle>> {
	
	final ArticleSendActivity publisher;

	ArticleTypeToken(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}
}
