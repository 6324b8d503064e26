/*
 * Tracks the first visible row of the topic timeline in currentPage and records the scroll
 * direction in refreshing. The back-to-top button is shown only once the list is scrolled past row
 * 3.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AbsListView;

class TopicScrollListener implements AbsListView.OnScrollListener 
{
  final TopicDynamicActivity activity;

  TopicScrollListener(TopicDynamicActivity topicDynamicActivity)
  {
    this.activity = topicDynamicActivity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {}

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Only runs when the first visible row changes. Scrolling from row 2 to row 5 sets refreshing
    // true and currentPage to 5.
    if (firstVisibleItem != this.activity.currentPage) {
      boolean refreshing;

      if (firstVisibleItem > this.activity.currentPage)
        refreshing = true;
      else {
        refreshing = false;
      }
      this.activity.refreshing = refreshing;

      this.activity.currentPage = firstVisibleItem;

      updateBackToTopVisibility(refreshing);
    }
  }

  private void updateBackToTopVisibility(boolean refreshing)
  {
    // Rows 0 to 3 hide the button; row 4 and beyond show it.
    if (this.activity.currentPage <= 3)
      this.activity.scrollTopButton.setVisibility(View.GONE);
    else
      this.activity.scrollTopButton.setVisibility(View.VISIBLE);
  }
}
