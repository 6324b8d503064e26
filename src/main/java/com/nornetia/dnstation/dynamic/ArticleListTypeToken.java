/*
 * Gson TypeToken for BaseModel<BaseArticleList>, so getType() returns the full parameterized type
 * when parsing an article-list reply.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class ArticleListTypeToken extends TypeToken<BaseModel<BaseArticleList>> {
    ArticleListTypeToken(DynamicMainFragment dynamicmainfragment) {
        super();
        this.mainFragment = dynamicmainfragment;
    }

    final DynamicMainFragment mainFragment;
}
