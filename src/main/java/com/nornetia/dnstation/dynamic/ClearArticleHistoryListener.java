/*
 * Clears the article search history when clicked, both in SearchHistoryStore and in the activity's
 * in-memory list, then redraws the list.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.dynamic.friend.SearchHistoryStore;

class ClearArticleHistoryListener implements View.OnClickListener {
	final SearchMainActivity activity;

	ClearArticleHistoryListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onClick(View view) {
		SearchHistoryStore.clearArticleHistory(activity.context);
		activity.articleHistory.clear();
		// The adapter may not exist yet; the list is cleared either way.
		if (activity.articleHistoryAdapter != null) activity.articleHistoryAdapter.notifyDataSetChanged();
	}
}
