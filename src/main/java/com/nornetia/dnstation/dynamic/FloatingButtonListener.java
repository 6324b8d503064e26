/*
 * Reacts to the floating menu on DynamicDetailActivity2 by index. Index 1 flips the reply order
 * and reloads, index 0 clears the author filter and reloads from the top, and any other index
 * opens the jump-to-floor popup. Each choice is first logged as an analytics event labelled with
 * the index. Nothing happens while the article is null.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ImageView;
import android.widget.ListView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.utils.EventLabels;
import com.nornetia.dnstation.widgets.FloatMenu;
import com.umeng.analytics.MobclickAgent;

class FloatingButtonListener implements FloatMenu.SortChangeListener {
    final DynamicDetailActivity2 activity;

    FloatingButtonListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(ImageView sortBtn, int index) {
        if (activity.article != null) {
            MobclickAgent.onEvent(activity.activity, "click_event_floating_button", EventLabels.buildLabel(EventLabels.floatingButtonLabel, index));
            if (index == 1) {
                // Toggles replyOrder between 0 and 1 and swaps the icon to match. Any other value
                // is left as it is, but the reload below still runs.
                if (activity.replyOrder == 0) {
                    sortBtn.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.dn_float_icon_view_desc));
                    activity.replyOrder = 1;
                } else if (activity.replyOrder == 1) {
                    sortBtn.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.dn_float_icon_view_asc));
                    activity.replyOrder = 0;
                }

                // Resetting floorNumber to 0 and selecting row 0 makes the reload start from the
                // first floor in the new order.
                activity.floorNumber = 0;
                ((ListView) activity.listView.getRefreshableView()).setSelection(0);
                activity.loadReplies(false, activity.floorNumber, true);
            } else if (index == 0) {
                ((ListView) activity.listView.getRefreshableView()).setSelection(0);
                activity.floorNumber = 0;
                activity.authorUserId = 0;
                activity.loadReplies(false, activity.floorNumber, true);
            } else {
                activity.showJumpFloorPopup();
            }
        }
    }
}
