/*
 * Gson type token for the novel-detail response, a BaseModel wrapping a BaseArticle, so generic
 * deserialization keeps the inner type.
 */
package com.nornetia.dnstation.novel;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

class ArticleTypeToken extends TypeToken<BaseModel<BaseArticle>> {
    final NovelDetailActivity activity;

    ArticleTypeToken(NovelDetailActivity activity) {
        this.activity = activity;
    }
}
