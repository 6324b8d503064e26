/*
 * Updates DynamicDetailActivity2 on every scroll with the last visible position and, when that row
 * is an article record, with its floor number as readPosition.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.AbsListView;

/** Keeps the last visible list position and the floor read up to (the two header rows come first). */
class ReadingScrollListener implements AbsListView.OnScrollListener {
	final DynamicDetailActivity2 activity;

	ReadingScrollListener(DynamicDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
		// For example, first item 5 with 4 visible gives position 8 and record 6; header rows and
		// rows past the records fail the range check and leave readPosition as it was.
		int index = activity.lastVisiblePosition - 2;
		if (index >= 0 && index < activity.articleRecords.size()) {
			activity.readPosition = activity.articleRecords.get(index).FloorNumber;
		}
	}
}
