/*
 * Reacts to float menu choices for the reply list. Type 1 flips the sort order, type 0 returns to
 * the top, and any other type opens the floor jump popup.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PinnedHeaderListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.widgets.FloatMenu;

/**
 * 排序方式、显示跳转层弹窗
 */
class SortMenuActionListener implements FloatMenu.SortChangeListener {
	final DynamicDetailActivity activity;

	SortMenuActionListener(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}

	@Override
	public void onSortChanged(ImageView imageView, int type) {
		if (type == 1) {
			// Only orders 0 and 1 flip and swap the icon; any other value stays as it is but still
			// triggers a reload.
			if (activity.replyOrder == 0) {
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_float_icon_view_desc));
				activity.replyOrder = 1;
			} else if (activity.replyOrder == 1) {
				imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_float_icon_view_asc));
				activity.replyOrder = 0;
			}
			/** 重新加载数据 */
			activity.lastId = 0;
			activity.loadReplies(false, activity.lastId, true);
		} else if (type == 0) {
			((PinnedHeaderListView) activity.listView.getRefreshableView()).setSelection(0);
			// Both reload paths restart from lastId 0; type 0 also scrolls to the top and clears
			// targetUserId, which type 1 keeps.
			activity.lastId = 0;
			activity.targetUserId = 0;
			activity.loadReplies(false, activity.lastId, true);
		} else {
			activity.showJumpFloorPopup();
		}
	}
}
