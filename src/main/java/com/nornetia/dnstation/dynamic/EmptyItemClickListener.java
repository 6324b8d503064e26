package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click handler for DynamicDetailActivity2 with an empty body, so selecting a row through it
 * changes no state and starts nothing.
 */
class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicDetailActivity2 activity;

    EmptyItemClickListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
