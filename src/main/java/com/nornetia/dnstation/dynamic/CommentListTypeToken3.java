/*
 * Captures BaseModel<List<BaseComment>> as a runtime type so Gson can parse a page of replies; it
 * also holds the reply list activity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class CommentListTypeToken3 extends TypeToken<BaseModel<List<BaseComment>>> {
	final ReplyListActivity host;

	CommentListTypeToken3(ReplyListActivity host) {
		this.host = host;
	}
}
