/*
 * When scrolling stops with the footer view as the last visible row, shows the footer and loads
 * the next page of comments.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AbsListView;

import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.utils.ToastUtils;

class DetailScrollListener implements AbsListView.OnScrollListener {

	final DynamicDetailActivity3 activity;

	DetailScrollListener(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean isLastItemVisible = false;
		try {
			ToastUtils.logMessage(BaseActivity.TAG, "count:"
					+ activity.listView.getChildCount() + " , child_count:"
					+ activity.listView.getChildCount());
			// Any exception while locating the footer is swallowed and counts as not being at the
			// bottom, so no load starts.
			if (view.getPositionForView(activity.footerView) == view
					.getLastVisiblePosition()) {
				isLastItemVisible = true;
			} else {
				isLastItemVisible = false;
			}
		} catch (Exception e) {
		}

		if (isLastItemVisible == true) {			
			// canLoadMore gates the request; the page is fetched from lastFloor, which
			// DetailCommentCallback updates after each page.
			if (activity.canLoadMore()) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.loadComments(activity.lastFloor, false);
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
