/*
 * Gson TypeToken subclass that captures BaseModel<BaseArticleList>, so article-list JSON can be
 * parsed into that generic type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class ArticleListType extends TypeToken<BaseModel<BaseArticleList>> {

  final PersonalDynamicActivity2 activity;

  ArticleListType(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }
}
