/*
 * Gson type token for an article search reply, BaseModel<List<BaseSearchArticle>>, built with a
 * reference to the SearchMainActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseSearchArticle;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class SearchArticlesType extends TypeToken<BaseModel<List<BaseSearchArticle>>> {
  final SearchMainActivity activity;

  SearchArticlesType(SearchMainActivity searchMainActivity)
  {
    activity = searchMainActivity;
  }
}
