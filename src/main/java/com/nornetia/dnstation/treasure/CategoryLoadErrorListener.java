/*
 * Handles a failed category request by closing the loading dialog that setUserVisibleHint opened.
 */
package com.nornetia.dnstation.treasure;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

class CategoryLoadErrorListener
        implements ResponseErrorListener
{

  final TreasureMainFragment owner;

  CategoryLoadErrorListener(TreasureMainFragment treasuremainfragment)
  {
      super();
      owner = treasuremainfragment;
  }

  @Override
  public void onErrorResponse(VolleyError ex)
  {
    // categoriesLoaded is not set here, so the request is sent again the next time the fragment
    // becomes visible.
    if (owner.loadingDialog.isShowing())
      owner.loadingDialog.dismiss();
  }
}
