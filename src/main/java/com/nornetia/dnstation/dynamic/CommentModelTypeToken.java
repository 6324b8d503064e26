/*
 * Captures BaseModel<BaseComment> as a runtime Gson type for a single comment, holding the reply
 * list activity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

class CommentModelTypeToken extends TypeToken<BaseModel<BaseComment>> {
	final ReplyListActivity host;

	CommentModelTypeToken(ReplyListActivity host) {
		this.host = host;
	}
}
