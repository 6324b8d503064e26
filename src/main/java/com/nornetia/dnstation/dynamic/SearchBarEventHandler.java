/*
 * Reacts to SearchBarView events for SearchMainActivity. A search saves the key to history and
 * loads page 1 of the current tab. Starting an edit loads that tab's history. Cancelling leaves
 * search mode and shows the hot list again. The status bar uses search_bar_bg while editing and
 * action_bar_bg after a cancel.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.SearchHistoryStore;
import com.nornetia.dnstation.widgets.SearchBarView;
import com.quararex.dna.widgets.StatusBarTint;

class SearchBarEventHandler implements SearchBarView.SearchBarListener {
	final SearchMainActivity activity;

	SearchBarEventHandler(SearchMainActivity activity) {
		this.activity = activity;
	}

	// searchCode 1 is the article tab, 2 the people tab
	@Override
	public void onSearch(String searchKey) {
		activity.searchKey = searchKey;
		if (activity.searchCode == 1) {
			// The page is reset before the request so the result handler, which clears old results
			// on page 1, starts a fresh list.
			activity.articlePage = 1;
			SearchHistoryStore.addArticleHistory(activity.context, activity.searchKey);
			activity.searchArticles(activity.articlePage, true);
		} else if (activity.searchCode == 2) {
			activity.peoplePage = 1;
			SearchHistoryStore.addPeopleHistory(activity.context, activity.searchKey);
			activity.searchPeople(activity.peoplePage, true);
		}
	}

	/**
	 * Clearing the text changes nothing here.
	 */
	@Override
	public void onClear() {
	}

	@Override
	public void onEditStart() {
		activity.resetSearchBar();
		StatusBarTint bar = new StatusBarTint(activity.context);
		bar.setEnabled(true);
		bar.setColorResource(R.color.search_bar_bg);
		if (activity.searchCode == 1) {
			activity.loadArticleHistory();
		} else if (activity.searchCode == 2) {
			activity.loadPeopleHistory();
		}
	}

	@Override
	public void onCancel() {
		activity.setSearchActive(false);
		StatusBarTint bar = new StatusBarTint(activity.context);
		bar.setEnabled(true);
		bar.setColorResource(R.color.action_bar_bg);
		activity.refreshHotList(false);
	}
}
