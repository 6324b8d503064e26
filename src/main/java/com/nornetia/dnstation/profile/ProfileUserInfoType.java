/*
 * Subclassing keeps BaseModel<UserInfo> in the generic superclass, so getType gives Gson the full
 * type for the profile answer.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class ProfileUserInfoType extends TypeToken<BaseModel<UserInfo>> {
    final ProfileDetailActivity activity;

    ProfileUserInfoType(ProfileDetailActivity activity) {
        this.activity = activity;
    }
}
