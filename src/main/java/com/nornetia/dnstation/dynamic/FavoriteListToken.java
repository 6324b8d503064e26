/*
 * Gson type token that captures BaseModel<List<FavoriteArticleModel>>, so the favorites reply is
 * parsed into typed article models.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class FavoriteListToken extends TypeToken<BaseModel<List<FavoriteArticleModel>>> {
    final FavoriteArticleActivity activity;

    FavoriteListToken(FavoriteArticleActivity activity) {
        this.activity = activity;
    }
}
