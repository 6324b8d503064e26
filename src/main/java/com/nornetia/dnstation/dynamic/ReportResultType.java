/*
 * Gson type token that lets HttpClient parse the report reply as BaseModel<BaseComment>.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

final class ReportResultType extends TypeToken<BaseModel<BaseComment>> {
}
