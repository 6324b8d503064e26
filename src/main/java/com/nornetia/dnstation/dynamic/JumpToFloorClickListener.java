/*
 * Handles the jump-to-floor button on DynamicDetailActivity2. It parses the entered floor, clears
 * the author filter, loads replies at the matching floor, then sets the list selection to row 2.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

class JumpToFloorClickListener implements View.OnClickListener {
    final DynamicDetailActivity2 activity;
    final EditText input;

    JumpToFloorClickListener(DynamicDetailActivity2 activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if(input.getText().toString().length() > 0) {
            // Non-numeric input keeps -1, so it, and any value below 1, returns without loading.
            int index = -1;
            try {
                Integer value = Integer.valueOf(input.getText().toString());
                index = value != null ? value.intValue() : -1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if(index < 1) {
                return;
            }
            ((ListView)activity.listView.getRefreshableView()).setSelection(0);
            activity.authorUserId = 0;
            // Example: entering 10 loads from floor 9 when replyOrder is 0, and from floor 11
            // otherwise.
            int floorNumber = activity.replyOrder == 0 ? index - 1 : index + 1;

            activity.loadRepliesPage(false, floorNumber, true, true);
            ((ListView)activity.listView.getRefreshableView()).setSelection(2);
        }
    }
}
