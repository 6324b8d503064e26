/*
 * Gson type token so the login reply parses as BaseModel<UserInfo>.
 */
package com.quararex.dna.utils;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

final class LoginResponseType extends TypeToken<BaseModel<UserInfo>> {

}
