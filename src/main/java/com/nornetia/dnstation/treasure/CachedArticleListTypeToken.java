/*
 * Gson type token for BaseModel<List<BaseArticle>>, which the cache callback uses to parse a
 * cached page-numbered response back into typed articles; it keeps a reference to that callback.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class CachedArticleListTypeToken extends  TypeToken<BaseModel<List<BaseArticle>>> {
	
    final CachedArticleListCallback parent;
    CachedArticleListTypeToken(CachedArticleListCallback cachedarticlelistcallback)
    {
        parent = cachedarticlelistcallback;
    }

}
