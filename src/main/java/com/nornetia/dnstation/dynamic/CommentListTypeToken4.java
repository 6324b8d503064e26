/*
 * Subclassing TypeToken keeps the generic type BaseModel<List<BaseComment>> at runtime, letting
 * Gson deserialize a list of comments wrapped in the response model.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class CommentListTypeToken4 extends TypeToken<BaseModel<List<BaseComment>>> {
	final DynamicDetailActivity activity;

	CommentListTypeToken4(DynamicDetailActivity activity) {
		this.activity = activity;
	}
}
