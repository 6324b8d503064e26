/*
 * Runs a friend search by storing the keyword and reloading page 1. Clear, cancel and edit-start
 * events are ignored.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.widgets.SearchBarView;

class FriendSearchListener implements SearchBarView.SearchBarListener {
    final FriendListActivity activity;

    FriendSearchListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        activity.keyword = keyword;
        activity.friends.clear();
        // Selected indexes point into friends, so they are dropped along with the list.
        activity.selectedIndexes.clear();
        activity.loadFriends(activity.mode, 1, true);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEditStart() {
    }
}
