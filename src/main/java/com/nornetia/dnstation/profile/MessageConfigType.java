/*
 * Subclassing keeps BaseModel<List<UserConfigModel>> in the generic superclass, so getType gives
 * Gson the full type for the settings answer.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.profile.model.UserConfigModel;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class MessageConfigType extends TypeToken<BaseModel<List<UserConfigModel>>> {
    final MessageSettingActivity activity;

    MessageConfigType(MessageSettingActivity activity) {
        this.activity = activity;
    }
}
