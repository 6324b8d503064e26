/*
 * Gson TypeToken subclass that captures BaseModel<UserInfo>, so user-info JSON can be parsed into
 * that type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class UserInfoType extends TypeToken<BaseModel<UserInfo>> {

  final PersonalDynamicActivity2 activity;

  UserInfoType(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }
}
