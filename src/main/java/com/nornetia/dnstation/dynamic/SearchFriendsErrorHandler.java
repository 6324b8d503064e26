/*
 * Runs when a people search request fails: it switches SearchMainActivity to view 6 and hides the
 * people footer.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

class SearchFriendsErrorHandler implements ResponseErrorListener
{
  final SearchMainActivity activity;

  SearchFriendsErrorHandler(SearchMainActivity searchMainActivity)
  {
    activity = searchMainActivity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    activity.switchView(6);
    // Sets resultsLoading true, just as SearchFriendsHandler does on every reply, so success and
    // failure leave the flag alike.
    activity.resultsLoading = true;
    activity.peopleFooterView.setVisibility(View.GONE);
  }
}
