/*
 * Gson type token that captures BaseModel<BaseSign>, so the sign response parses with its generic
 * argument intact.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.BaseSign;

class SignTypeToken extends TypeToken<BaseModel<BaseSign>> {
    final MyProfileFragment fragment;

    SignTypeToken(MyProfileFragment fragment) {
        this.fragment = fragment;
    }
}
