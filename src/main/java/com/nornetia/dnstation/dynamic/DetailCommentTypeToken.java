/*
 * Captures the generic type BaseModel<List<BaseComment>> for Gson, so a comment response keeps its
 * list element type when parsed; the activity is only stored.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class DetailCommentTypeToken extends
		TypeToken<BaseModel<List<BaseComment>>> {

	final DynamicDetailActivity3 activity;

	DetailCommentTypeToken(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

}
