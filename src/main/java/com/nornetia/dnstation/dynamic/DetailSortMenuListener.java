/*
 * Reacts to the floating menu. Choice 1 flips the comment sort order between 0 and 1 and reloads,
 * and choice 0 jumps to the top and reloads in display mode 0. Any other choice only shows a
 * toast.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ImageView;
import android.widget.Toast;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.widgets.FloatMenu;

class DetailSortMenuListener implements FloatMenu.SortChangeListener {

	final DynamicDetailActivity3 activity;

	DetailSortMenuListener(DynamicDetailActivity3 activity2) {
		this.activity = activity2;
	}

	@Override
	public void onSortChanged(ImageView arg0, int arg1) {
		if (arg1 == 1) {
			// The icon shows the order being switched to: desc when sortOrder becomes 1 and asc
			// when it becomes 0. Any other sortOrder value is left unchanged but still triggers a
			// reload.
			if (activity.sortOrder == 0) {
				arg0.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.dn_float_icon_view_desc));
				activity.sortOrder = 1;
			} else if (activity.sortOrder == 1) {
				arg0.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.dn_float_icon_view_asc));
				activity.sortOrder = 0;
			}
			Toast.makeText(activity.context, "opearation " + arg1 + " has selected, sort:" + activity.sortOrder,
					Toast.LENGTH_SHORT).show();
			// Resetting lastFloor to 0 makes the reload start from the first comment page.
			activity.lastFloor =0;
			activity.loadComments(activity.lastFloor, true);
		} else if (arg1 == 0) {
			// 回到顶部
			activity.listView.setSelection(0);
			activity.lastFloor =0;
			activity.displayMode=0;
			activity.loadComments(activity.lastFloor, true);
		} else {
			Toast.makeText(activity.context, "opearation " + arg1 + " has selected",
					Toast.LENGTH_SHORT).show();
		}
	}

}
