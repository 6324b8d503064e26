/*
 * Gson type token for a BaseModel wrapping a Boolean, the reply type FavoriteToggleCallback
 * receives.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

class FavoriteToggleToken extends TypeToken<BaseModel<Boolean>> {
    final FavoriteArticleActivity activity;

    FavoriteToggleToken(FavoriteArticleActivity activity) {
        this.activity = activity;
    }
}
