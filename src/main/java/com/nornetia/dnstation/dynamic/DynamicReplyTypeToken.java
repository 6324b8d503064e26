/*
 * Captures BaseModel<BaseComment> as a runtime type so Gson can parse a dynamic reply response.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

final class DynamicReplyTypeToken extends TypeToken<BaseModel<BaseComment>> {
}
