/*
 * Captures BaseModel<BaseArticleCategoryList> through Gson's TypeToken subclassing, so the
 * category reply parses with its generic type; publisher is only stored.
 */
package com.nornetia.dnstation.publish;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

class CategoryTypeToken extends TypeToken<BaseModel<BaseArticleCategoryList>> {
	
	final ArticleSendActivity publisher;

	CategoryTypeToken(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}
}
