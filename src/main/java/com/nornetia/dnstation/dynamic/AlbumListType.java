/*
 * Gson TypeToken subclass that captures BaseModel<List<BaseAlbum>>, so album JSON can be parsed
 * into that full generic type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseAlbum;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class AlbumListType extends TypeToken<BaseModel<List<BaseAlbum>>> {

  final PersonalDynamicActivity2 activity;

  AlbumListType(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }
}
