/*
 * Captures BaseModel<Object> as a Gson TypeToken for parsing; the controller argument is not kept.
 */
package com.nornetia.dnstation.utils;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

/** Type token for the share report's reply. */
class ShareResultType extends TypeToken<BaseModel<Object>> {
	ShareResultType(ShareController controller) {
	}
}
