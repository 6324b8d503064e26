/*
 * Copies a tapped hot article keyword into the search bar while the article tab (searchCode 1) is
 * active.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class SearchArticleResultClickListener implements AdapterView.OnItemClickListener {
	final SearchMainActivity activity;

	SearchArticleResultClickListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		Integer index = (int) l;
		// The row id is the index; ids at or past the list size are ignored, so id 5 with 5
		// keywords does nothing.
		if (activity.searchCode == 1 && index < activity.hotArticleKeywords.size()) {
			activity.searchBar.setSearchText(activity.hotArticleKeywords.get(index));
		}
	}
}
