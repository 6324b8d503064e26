/*
 * Gson TypeToken capturing BaseModel<BaseFileOption>; its getType() gives the generic upload-reply
 * type used when parsing for DynamicSendActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;

class DynamicFileOptionTypeTokenB extends TypeToken<BaseModel<BaseFileOption>> {
    DynamicFileOptionTypeTokenB(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    final DynamicSendActivity sendActivity;
}
