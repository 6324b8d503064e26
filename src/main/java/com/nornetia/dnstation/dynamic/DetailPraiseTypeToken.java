/*
 * Captures the generic type BaseModel<List<BaseArticlePraise>> for Gson, so praise responses
 * handled by DetailPraiseCallback keep their list element type; the activity is only stored.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class DetailPraiseTypeToken extends
        TypeToken<BaseModel<List<BaseArticlePraise>>> {

    final DynamicDetailActivity3 activity;

    DetailPraiseTypeToken(DynamicDetailActivity3 activity2) {
        this.activity = activity2;
    }

}
