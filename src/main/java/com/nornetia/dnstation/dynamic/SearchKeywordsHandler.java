/*
 * Fills the hot keyword list of the active tab from the server reply and redraws it. A failed,
 * null or empty reply only closes the loading dialog.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class SearchKeywordsHandler implements Response.Listener<BaseModel<List<String>>> 
{
  final SearchMainActivity activity;

  SearchKeywordsHandler(SearchMainActivity searchMainActivity)
  {
    this.activity = searchMainActivity;
  }

  @Override
public void onResponse(BaseModel<List<String>> result) {
    if(activity.loadingDialog != null)
      activity.loadingDialog.dismiss();
    if(result != null && result.ReturnCode == 0 && result.ReturnObject != null){
      // searchCode is read when the reply arrives, so a tab switch during the request puts the
      // keywords in the newly chosen tab's list.
      if(activity.searchCode == 1){
        activity.hotArticleKeywords.clear();
        activity.hotArticleKeywords.addAll(result.ReturnObject);
      }
      else if(activity.searchCode == 2){
        activity.hotPeopleKeywords.clear();
        activity.hotPeopleKeywords.addAll(result.ReturnObject);
      }
      
      activity.refreshHotList(true);
    }
  }
}
