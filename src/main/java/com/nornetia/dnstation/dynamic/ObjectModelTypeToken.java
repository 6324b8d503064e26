/*
 * Captures BaseModel<Object> as a runtime Gson type for responses with an untyped payload, holding
 * the reply list activity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

class ObjectModelTypeToken extends TypeToken<BaseModel<Object>> {
	final ReplyListActivity host;

	ObjectModelTypeToken(ReplyListActivity host) {
		this.host = host;
	}
}
