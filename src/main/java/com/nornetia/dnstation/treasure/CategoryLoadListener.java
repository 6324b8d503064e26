/*
 * Handles the treasure category response. It caches the categories, rebuilds the tabs and starts
 * the first load of the selected category.
 */
package com.nornetia.dnstation.treasure;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;
import com.android.volley.Response;

class CategoryLoadListener
        implements Response.Listener<BaseModel<BaseArticleCategoryList>>
{

  final TreasureMainFragment owner;

  CategoryLoadListener(TreasureMainFragment treasuremainfragment)
  {
      super();
      owner = treasuremainfragment;
  }

  @Override
  public void onResponse(BaseModel<BaseArticleCategoryList> resp)
  {
    // Dismissed before the result is checked, so the dialog closes on failed responses too.
    if (owner.loadingDialog.isShowing())
      owner.loadingDialog.dismiss();
    // A non-zero ReturnCode or a missing object leaves the existing tabs and the cache as they
    // are.
    if (resp == null || resp.ReturnCode != 0 || resp.ReturnObject == null)
    {
      return;
    }
    else
    {
      // Must be stored before buildCategoryTabs, which rereads this cache entry instead of taking
      // the list.
      BaseArticleCategoryList.setArticleCategoryList(owner.context, "TREASURE_ARTICLE_CATEGORY", resp.ReturnObject);
      owner.buildCategoryTabs();

      // selectedCategoryCode was just set to the first tab by buildCategoryTabs.
      TreasureMainFragment.CategoryArticleList list = owner.getCategoryList(owner.selectedCategoryCode);
      if (list != null)
        list.loadIfNeeded();
      owner.rootView.findViewById(R.id.dn_empty_text_tv).setVisibility(View.GONE);
      return;
    }
  }
}
