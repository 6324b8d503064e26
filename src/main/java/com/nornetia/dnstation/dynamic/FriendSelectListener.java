/*
 * In multi-select mode, a tap on a friend toggles that friend's selection and swaps the row's
 * check icon to match.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nornetia.dnstation.R;

class FriendSelectListener implements AdapterView.OnItemClickListener {

    final FriendListActivity activity;

    FriendSelectListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id is used rather than position. Boxing it to Integer makes the remove below
        // call List.remove(Object), which removes the value and not the element at that index.
        Integer index = (int)id;
        if (activity.multiSelect) {
            ImageView checkIv = (ImageView) view.findViewById(R.id.check_iv);
            // A row without a check icon is ignored, and the selection stays unchanged.
            if( checkIv == null)
                return;
            if (!activity.selectedIndexes.contains(index)) {
                activity.selectedIndexes.add(index);
                checkIv.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.dn_icon_sel));
            } else {
                activity.selectedIndexes.remove(index);
                checkIv.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.dn_icon_sel_normal));
            }
        }
    }
}
