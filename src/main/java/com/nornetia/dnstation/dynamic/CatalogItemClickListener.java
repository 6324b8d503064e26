/*
 * Moves the reply list to an entry chosen in the catalog popup. It closes the popup if there is
 * one, loads replies starting one below the entry's floor, then sets the list selection to row 2.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicDetailActivity2 activity;
    final PopupWindow popup;

    CatalogItemClickListener(DynamicDetailActivity2 activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(popup != null) {
            popup.dismiss();
        }
        int FloorNumber = activity.catalogs.get(position).FloorNumber;
        // Example: an entry with FloorNumber 12 loads from 11.
        activity.loadRepliesPage(false, FloorNumber - 1, true, true);
        ((ListView) activity.listView.getRefreshableView()).setSelection(2);
    }
}
