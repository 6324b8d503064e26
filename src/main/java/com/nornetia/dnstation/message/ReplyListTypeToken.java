/*
 * Gson TypeToken subclass that captures BaseModel<List<BaseReplyArticle>> for deserializing the
 * reply list with its element type intact.
 */
package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.message.model.BaseReplyArticle;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class ReplyListTypeToken extends TypeToken<BaseModel<List<BaseReplyArticle>>>{

	final ReplyDynamicListActivity activity;
	ReplyListTypeToken(ReplyDynamicListActivity activity){
		this.activity = activity;
	}
}
