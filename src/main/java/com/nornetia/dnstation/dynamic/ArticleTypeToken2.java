/*
 * TypeToken subclass that fixes BaseModel<BaseArticle> so Gson can parse a single-article
 * response, generic parameter included.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

class ArticleTypeToken2 extends TypeToken<BaseModel<BaseArticle>> {
    final DynamicDetailActivity3 activity;

    ArticleTypeToken2(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }
}
