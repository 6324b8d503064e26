/*
 * Forwards a search bar query to LocationListActivity: it stores the keyword, has the activity
 * insert the matching place row and redraws the list.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.widgets.SearchBarView;

/** A searched place becomes the keyword row at the top of the place list. */
class LocationSearchListener implements SearchBarView.SearchBarListener {
    final LocationListActivity activity;

    LocationSearchListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String key) {
        activity.searchKeyword = key;
        activity.insertSearchPlace();
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Clearing, starting an edit or cancelling changes nothing, so an inserted row stays.
     */
    @Override
    public void onClear() {
    }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onCancel() {
    }
}
