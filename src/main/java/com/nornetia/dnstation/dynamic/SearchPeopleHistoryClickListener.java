/*
 * Copies a tapped people history entry into the search bar, but only while the people tab
 * (searchCode 2) is active.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class SearchPeopleHistoryClickListener implements AdapterView.OnItemClickListener {
	final SearchMainActivity activity;

	SearchPeopleHistoryClickListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		// The row id, not the position, is used as the index into peopleHistory.
		Integer index = (int) l;
		if (activity.searchCode == 2 && index < activity.peopleHistory.size())
			activity.searchBar.setSearchText(activity.peopleHistory.get(index));
	}
}
