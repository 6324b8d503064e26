/*
 * Gson type token for BaseModel<BaseArticleList>, used by the cache callback to parse a cached
 * timestamp-paged response; it keeps a reference to that callback.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class CachedArticleListPageTypeToken extends TypeToken<BaseModel<BaseArticleList>> {

    final CachedArticleListCallback parent;
    CachedArticleListPageTypeToken(CachedArticleListCallback cachedarticlelistcallback)
    {
        parent = cachedarticlelistcallback;
    }
}
