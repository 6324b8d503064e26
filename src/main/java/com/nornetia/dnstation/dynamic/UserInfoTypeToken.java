/*
 * Gson TypeToken subclass whose getType() yields BaseModel<UserInfo>, the type the user-info reply
 * is parsed into.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class UserInfoTypeToken extends TypeToken<BaseModel<UserInfo>> {
    final PersonalDynamicActivity activity;

    UserInfoTypeToken(PersonalDynamicActivity activity) {
        this.activity = activity;
    }
}
