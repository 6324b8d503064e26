/*
 * Subclassing TypeToken keeps the generic type BaseModel<List<String>> at runtime so Gson can
 * parse the response.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class BackgroundImgsTypeToken2 extends TypeToken<BaseModel<List<String>>> {
	final BackgroundImgsActivity activity;

	BackgroundImgsTypeToken2(BackgroundImgsActivity activity) {
		this.activity = activity;
	}
}
