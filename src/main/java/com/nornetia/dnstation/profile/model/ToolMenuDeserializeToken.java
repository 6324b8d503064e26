/*
 * Gson type capture for List<BaseToolMenu>, used when reading menus back.
 */
package com.nornetia.dnstation.profile.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ToolMenuDeserializeToken extends TypeToken<List<BaseToolMenu>>{
}
