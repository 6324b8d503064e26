/*
 * Gson type token that captures BaseModel<List<BaseToolMenu>>, so the tool menu response parses
 * into a typed list rather than raw maps.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.profile.model.BaseToolMenu;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class ToolMenuTypeToken extends TypeToken<BaseModel<List<BaseToolMenu>>> {
    final MyProfileFragment fragment;

    ToolMenuTypeToken(MyProfileFragment fragment) {
        this.fragment = fragment;
    }
}
