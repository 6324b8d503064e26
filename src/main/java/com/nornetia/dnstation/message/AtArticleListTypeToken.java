/*
 * Gson TypeToken subclass that captures the generic type BaseModel<BaseArticleList>, so a response
 * can be deserialized to that parameterized type despite erasure.
 */
package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class AtArticleListTypeToken extends TypeToken<BaseModel<BaseArticleList>>{

	final AtDynamicListActivity activity;
	AtArticleListTypeToken(AtDynamicListActivity activity){
		this.activity = activity;
	}
}
