/*
 * Gson type capture for BaseModel<List<BaseArticle>>. Each CategoryArticleList builds one as the
 * response type for its hot-sort requests.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class ArticleListTypeToken extends TypeToken<BaseModel<List<BaseArticle>>>
{

  final TreasureMainFragment.CategoryArticleList categoryList;

  ArticleListTypeToken(TreasureMainFragment.CategoryArticleList categoryarticlelist)
  {
      super();
      categoryList = categoryarticlelist;
  }
}
