/*
 * Passes search bar events to TopicListActivity, which reloads its topics from page 1.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.widgets.SearchBarView;

/** Searching reloads the topic list from page 1 for the keyword; cancelling brings back all topics. */
class TopicSearchListener implements SearchBarView.SearchBarListener {
    final TopicListActivity activity;

    TopicSearchListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String key) {
        // The keyword and page are reset on the activity before page 1 is requested.
        activity.keyword = key;
        activity.page = 1;
        activity.loadTopics(1, true);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onCancel() {
        // This runs only while a search is active: onSearch(null) drops the keyword and reloads
        // page 1. Otherwise cancelling sends no request.
        if (activity.keyword != null) {
            onSearch(null);
        }
    }
}
