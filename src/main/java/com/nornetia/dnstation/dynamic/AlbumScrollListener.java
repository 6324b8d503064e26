package com.nornetia.dnstation.dynamic;

import android.widget.AbsListView;

/** Tells PersonalScrollView whether the album grid is at its top (albumsLoading) or its end (albumsEnded). */
class AlbumScrollListener implements AbsListView.OnScrollListener {
    final PersonalDynamicActivity activity;

    AlbumScrollListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.albumsLoading = firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0);
        activity.albumsEnded = firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
