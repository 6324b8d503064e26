/*
 * Copies a tapped article history entry into the search bar, but only while the article tab
 * (searchCode 1) is active.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class SearchArticleHistoryClickListener implements AdapterView.OnItemClickListener {
	final SearchMainActivity activity;

	SearchArticleHistoryClickListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		// The row id, not the position, is used as the index into articleHistory.
		Integer index = (int) l;
		if (activity.searchCode == 1 && index < activity.articleHistory.size())
			activity.searchBar.setSearchText(activity.articleHistory.get(index));
	}
}
