/*
 * Captures BaseModel<String> as a runtime Gson type, keeping a reference to the background image
 * activity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

class BackgroundImgsTypeToken extends TypeToken<BaseModel<String>> {
	final BackgroundImgsActivity host;

	BackgroundImgsTypeToken(BackgroundImgsActivity host) {
		this.host = host;
	}

}
