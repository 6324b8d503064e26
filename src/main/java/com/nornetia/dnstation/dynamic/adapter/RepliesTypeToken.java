/*
 * Gives Gson the full generic type of a reply-list answer, which a plain class literal would lose
 * to erasure.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/** A floor's first replies as the server sends them. */
class RepliesTypeToken extends TypeToken<BaseModel<List<BaseComment>>> {
	RepliesTypeToken(CommentAdapter3 adapter) {
	}
}
