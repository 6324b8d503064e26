/*
 * Gson type token that captures BaseModel<UserInfo>, so HttpClient can parse the user info
 * response with its generic type.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class UserInfoTypeToken extends TypeToken<BaseModel<UserInfo>> {
    final MyProfileFragment fragment;

    UserInfoTypeToken(MyProfileFragment fragment) {
        this.fragment = fragment;
    }
}
