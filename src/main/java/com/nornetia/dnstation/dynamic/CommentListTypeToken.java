/*
 * Captures the generic type BaseModel<List<BaseComment>> as a Gson TypeToken, so a comment list
 * response can be parsed with its element type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class CommentListTypeToken extends TypeToken<BaseModel<List<BaseComment>>> {
	final DynamicDetailActivity2 activity;

	CommentListTypeToken(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}
}
