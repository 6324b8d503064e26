/*
 * Gson type token that captures the generic type BaseModel<BaseArticleList> for the
 * timestamp-paged article list, holding a reference to its owning list.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class ArticleListTypeToken2 extends TypeToken<BaseModel<BaseArticleList>> {

    final TreasureMainFragment.CategoryArticleList owner;
    ArticleListTypeToken2(TreasureMainFragment.CategoryArticleList categoryarticlelist)
    {
        owner = categoryarticlelist;
    }
}
