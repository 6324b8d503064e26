/*
 * Gson TypeToken subclass that captures BaseModel<List<BaseAtReply>>, so the generic list element
 * type survives erasure during deserialization.
 */
package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.message.model.BaseAtReply;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class AtReplyListTypeToken extends TypeToken<BaseModel<List<BaseAtReply>>>{

	final AtDynamicListActivity activity;
	AtReplyListTypeToken(AtDynamicListActivity activity){
		this.activity = activity;
	}
}
