/*
 * Gson type token for a people search reply, BaseModel<List<BaseFriend>>, built with a reference
 * to the SearchMainActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class SearchFriendsType extends TypeToken<BaseModel<List<BaseFriend>>>
{
  final SearchMainActivity activity;

  SearchFriendsType(SearchMainActivity searchMainActivity)
  {
    activity = searchMainActivity;
  }
}
