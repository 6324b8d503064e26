/*
 * Subclassing keeps BaseModel<Object> in the generic superclass, so the save answer's body is
 * parsed as a plain Object.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

class UpdateMessageConfigType extends TypeToken<BaseModel<Object>> {
    final MessageSettingActivity activity;

    UpdateMessageConfigType(MessageSettingActivity activity) {
        this.activity = activity;
    }
}
