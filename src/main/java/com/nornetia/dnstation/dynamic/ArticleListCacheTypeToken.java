/*
 * Captures the full generic type BaseModel<BaseArticleList> as a Gson TypeToken, so getType()
 * returns the parameterized type needed to read a cached article list.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class ArticleListCacheTypeToken extends TypeToken<BaseModel<BaseArticleList>> {
    ArticleListCacheTypeToken(DynamicMainFragment dynamicmainfragment) {
        super();
        this.mainFragment = dynamicmainfragment;
    }

    final DynamicMainFragment mainFragment;
}
