/*
 * Runnable that ends the pull-to-refresh state of a category article list's listView, for code
 * that posts that step to run later.
 */
package com.nornetia.dnstation.treasure;

class RefreshCompleteTask
    implements Runnable
{

    final TreasureMainFragment.CategoryArticleList owner;
    RefreshCompleteTask(TreasureMainFragment.CategoryArticleList categoryarticlelist)
    {
        owner = categoryarticlelist;
    }

    @Override
    public void run()
    {
        owner.listView.onRefreshComplete();
    }
}
