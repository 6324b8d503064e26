/*
 * Runs when an article search request fails: it switches SearchMainActivity to view 5 and hides
 * the article footer.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

class SearchArticlesErrorHandler implements ResponseErrorListener
{
  final SearchMainActivity activity;

  SearchArticlesErrorHandler(SearchMainActivity searchMainActivity)
  {
    activity = searchMainActivity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    activity.switchView(5);
    // Sets resultsLoading true, just as SearchArticlesHandler does on every reply, so success and
    // failure leave the flag alike.
    activity.resultsLoading = true;
    activity.articleFooterView.setVisibility(View.GONE);
  }
}
