/*
 * Gson TypeToken subclass that captures BaseModel<BaseArticleCategoryList>, so category JSON can
 * be parsed into that type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

class PlateType extends TypeToken<BaseModel<BaseArticleCategoryList>> {

  final PlateListActivity activity;

  PlateType(PlateListActivity paramPlateListActivity) {
    this.activity = paramPlateListActivity;
  }
}
