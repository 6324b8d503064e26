/*
 * Subclassing keeps BaseModel<BaseTasks> in the generic superclass, so getType gives Gson the full
 * type for the tasks answer.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.profile.model.BaseTasks;
import com.quararex.dna.model2.BaseModel;

class TasksTypeToken extends TypeToken<BaseModel<BaseTasks>> {
    final DateActiveActivity activity;

    TasksTypeToken(DateActiveActivity activity) {
        this.activity = activity;
    }
}
