/*
 * When the last people result becomes visible and isResultsLoading() allows it, shows the people
 * footer and requests the next people page.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final SearchMainActivity activity;

	SearchLastItemListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.isResultsLoading()) {
			activity.peopleFooterView.setVisibility(View.VISIBLE);
			// SearchFriendsHandler has already advanced peoplePage after the previous non-empty
			// page, so this fetches the next one.
			activity.searchPeople(activity.peoplePage, false);
		}
	}
}
