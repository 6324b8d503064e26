/*
 * Links pull gestures on one category list to its paging. Pulling down reloads from the first
 * page, and pulling up requests the next page with the list's current cursor.
 */
package com.nornetia.dnstation.treasure;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CategoryRefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView>
{

  final TreasureMainFragment.CategoryArticleList categoryList;

  CategoryRefreshListener(TreasureMainFragment treasuremainfragment, TreasureMainFragment.CategoryArticleList categoryarticlelist)
  {
    super();
    owner = treasuremainfragment;
      categoryList = categoryarticlelist;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    categoryList.refresh();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    categoryList.loadNextPage();
  }

  private final TreasureMainFragment owner;

}
