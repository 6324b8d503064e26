/*
 * Gson TypeToken for BaseModel<BaseFileOption>, so getType() returns the parameterized type of a
 * file-upload reply for DynamicSendActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;

class DynamicFileOptionTypeToken extends TypeToken<BaseModel<BaseFileOption>> {
    DynamicFileOptionTypeToken(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    final DynamicSendActivity sendActivity;
}
