/*
 * Gson TypeToken capturing BaseModel<BaseArticle>; its getType() yields the generic type for
 * reading one article in DynamicSendActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

class ArticleTypeTokenB extends TypeToken<BaseModel<BaseArticle>> {
    ArticleTypeTokenB(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    final DynamicSendActivity sendActivity;
}
