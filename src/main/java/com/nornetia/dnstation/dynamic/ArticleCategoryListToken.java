/*
 * Gson type token that keeps the full generic type BaseModel<BaseArticleCategoryList>, which
 * erasure would otherwise lose, so the category reply can be parsed.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

class ArticleCategoryListToken extends TypeToken<BaseModel<BaseArticleCategoryList>> {
    final DynamicSendActivity activity;

    ArticleCategoryListToken(DynamicSendActivity activity) {
        this.activity = activity;
    }
}
