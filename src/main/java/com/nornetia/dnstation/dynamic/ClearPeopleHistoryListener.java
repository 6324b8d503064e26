/*
 * Clears the people search history when clicked, both in SearchHistoryStore and in the activity's
 * in-memory list, then redraws the list.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.dynamic.friend.SearchHistoryStore;

class ClearPeopleHistoryListener implements View.OnClickListener {
	final SearchMainActivity activity;

	ClearPeopleHistoryListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onClick(View view) {
		SearchHistoryStore.clearPeopleHistory(activity.context);
		activity.peopleHistory.clear();
		// The adapter may not exist yet; the list is cleared either way.
		if (activity.peopleHistoryAdapter != null) activity.peopleHistoryAdapter.notifyDataSetChanged();
	}
}
