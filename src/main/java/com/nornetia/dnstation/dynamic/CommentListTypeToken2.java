/*
 * TypeToken subclass holding BaseModel<List<BaseComment>> so Gson can deserialize a comment list
 * with its element type intact.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class CommentListTypeToken2 extends TypeToken<BaseModel<List<BaseComment>>> {
    final DynamicDetailActivity2 activity;

    CommentListTypeToken2(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }
}
