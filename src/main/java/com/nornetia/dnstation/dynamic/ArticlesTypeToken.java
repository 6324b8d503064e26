/*
 * Gson TypeToken subclass whose getType() yields the generic type BaseModel<BaseArticleList>, so
 * timeline replies can be parsed with that type intact.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class ArticlesTypeToken extends TypeToken<BaseModel<BaseArticleList>> {
    final PersonalDynamicActivity activity;

    ArticlesTypeToken(PersonalDynamicActivity activity) {
        this.activity = activity;
    }
}
