/*
 * Gson TypeToken capturing BaseModel<List<BaseArticlePraise>>, so a praise-list reply can be
 * parsed into a typed list despite Java's generic type erasure.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class ArticlePraiseTypeToken extends TypeToken<BaseModel<List<BaseArticlePraise>>> {
    ArticlePraiseTypeToken(ArticlePraiseListActivity articlepraiselistactivity) {
        super();
        this.praiseListActivity = articlepraiselistactivity;
    }

    final ArticlePraiseListActivity praiseListActivity;
}
