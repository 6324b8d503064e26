/*
 * Recomputes two flags on PersonalDynamicActivity on every scroll of the article list.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.AbsListView;

/** Tells PersonalScrollView whether the article list is at its top (articlesLoading) or its end (articlesEnded). */
class TimelineScrollListener implements AbsListView.OnScrollListener {
    final PersonalDynamicActivity activity;

    TimelineScrollListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list counts as at its top only when the first row is item 0 and is not partly
        // scrolled out, or when no rows are laid out.
        activity.articlesLoading = firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0);
        // For example, first item 10 with 5 visible and 15 in all gives 15 >= 15, so the list has
        // ended; an empty list also counts as ended.
        activity.articlesEnded = firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
