/*
 * Captures BaseModel<BaseComment> as a runtime type so Gson can parse an article reply response.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

final class ArticleReplyTypeToken extends TypeToken<BaseModel<BaseComment>> {
}
