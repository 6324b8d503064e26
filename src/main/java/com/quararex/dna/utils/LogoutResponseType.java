package com.quararex.dna.utils;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

/**
 * Captures the generic BaseModel<Object> type, which erasure would otherwise lose, so Gson can
 * parse the reply.
 */
final class LogoutResponseType extends TypeToken<BaseModel<Object>> {
}
