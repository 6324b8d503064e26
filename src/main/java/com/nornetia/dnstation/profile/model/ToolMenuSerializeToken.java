/*
 * Gson type capture for List<BaseToolMenu>, used when writing menus out.
 */
package com.nornetia.dnstation.profile.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ToolMenuSerializeToken extends TypeToken<List<BaseToolMenu>> {
}
