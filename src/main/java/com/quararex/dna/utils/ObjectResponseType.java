/*
 * Gson type token for replies with an untyped payload, used by the unbind request.
 */
package com.quararex.dna.utils;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

final class ObjectResponseType extends TypeToken<BaseModel<Object>>{

}
