/*
 * Gson TypeToken subclass that captures BaseModel<List<BaseBroadcast>>, so the list's element type
 * survives erasure when parsing.
 */
package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.message.model.BaseBroadcast;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class BroadcastListTypeToken extends TypeToken<BaseModel<List<BaseBroadcast>>>{

	final BroadcastListActivity activity;
	BroadcastListTypeToken(BroadcastListActivity activity){
		this.activity = activity;
	}
}
