/*
 * Gson type token for a BaseModel wrapping a list of URL strings, used for the background-image
 * response.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/** The background picture addresses. */
class BackgroundImageType extends TypeToken<BaseModel<List<String>>> {
    final SettingActivity activity;

    BackgroundImageType(SettingActivity activity) {
        this.activity = activity;
    }
}
