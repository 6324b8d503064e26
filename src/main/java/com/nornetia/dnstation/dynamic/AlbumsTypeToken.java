/*
 * Gson TypeToken subclass whose getType() yields the full generic type BaseModel<List<BaseAlbum>>,
 * so album replies keep their element type when parsed despite erasure.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseAlbum;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class AlbumsTypeToken extends TypeToken<BaseModel<List<BaseAlbum>>> {
    final PersonalDynamicActivity activity;

    AlbumsTypeToken(PersonalDynamicActivity activity) {
        this.activity = activity;
    }
}
