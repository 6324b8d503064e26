package com.nornetia.dnstation.message;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

import java.util.Map;

/**
 * The subclass keeps the generic type BaseModel<Map<String, Integer>> available at runtime for
 * Gson.
 */
class UnreadCountTypeToken extends
		TypeToken<BaseModel<Map<String, Integer>>> {
	final MessageFragment host;

	UnreadCountTypeToken(MessageFragment host) {
		this.host = host;
	}
}
