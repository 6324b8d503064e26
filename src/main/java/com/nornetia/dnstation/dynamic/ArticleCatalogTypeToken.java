/*
 * Captures BaseModel<List<BaseArticleCatalog>> in a TypeToken subclass so Gson can deserialize a
 * catalog response with its full element type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class ArticleCatalogTypeToken extends TypeToken<BaseModel<List<BaseArticleCatalog>>> {
    final DynamicDetailActivity2 activity;

    ArticleCatalogTypeToken(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }
}
