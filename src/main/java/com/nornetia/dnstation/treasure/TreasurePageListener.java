/*
 * Keeps the fragment's selected category in step with the pager and starts the newly shown tab's
 * first load.
 */
package com.nornetia.dnstation.treasure;

import android.support.v4.view.ViewPager;

class TreasurePageListener
        implements ViewPager.OnPageChangeListener
{
  TreasurePageListener(TreasureMainFragment fragment)
  {
      owner = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position) {
    // The position maps to a category through the order of categories, which matches the page
    // order.
    owner.selectedCategoryCode = owner.categoryCodeAt(position);

    // The returned list is ignored. The call is made because getCategoryList runs loadIfNeeded.
    owner.getCategoryList(owner.selectedCategoryCode);
  }

  final TreasureMainFragment owner;
}
