/*
 * Copies a tapped hot people keyword into the search bar while the people tab (searchCode 2) is
 * active.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class SearchPeopleResultClickListener implements AdapterView.OnItemClickListener {
	final SearchMainActivity activity;

	SearchPeopleResultClickListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		Integer index = (int) l;
		// The row id is the index; ids at or past the list size are ignored, so id 3 with 3
		// keywords does nothing.
		if (activity.searchCode == 2 && index < activity.hotPeopleKeywords.size()) {
			activity.searchBar.setSearchText(activity.hotPeopleKeywords.get(index));
		}
	}
}
