/*
 * Gson type capture for BaseModel<BaseArticleCategoryList>, the shape of the category response.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

class CategoryTypeToken extends TypeToken<BaseModel<BaseArticleCategoryList>>
{

  final TreasureMainFragment owner;

  CategoryTypeToken(TreasureMainFragment treasuremainfragment)
  {
      super();
      owner = treasuremainfragment;
  }
}
