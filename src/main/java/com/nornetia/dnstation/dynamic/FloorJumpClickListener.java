/*
 * Reads a floor number from the jump box and reloads replies starting near that floor.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PinnedHeaderListView;

/**
 * 跳转到输入的楼层
 */
class FloorJumpClickListener implements View.OnClickListener {
	final DynamicDetailActivity activity;
	final EditText editText;

	FloorJumpClickListener(DynamicDetailActivity dynamicDetailActivity, EditText editText) {
		this.activity = dynamicDetailActivity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// Text that does not parse, or a floor below 1, is ignored and no request is made.
		if (editText.getText().toString().length() > 0) {
			int floorNum = -1;
			try {
				Integer num = Integer.valueOf(editText.getText().toString());
				if (num != null)
					floorNum = num;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (floorNum >= 1) {
				((PinnedHeaderListView) activity.listView.getRefreshableView()).setSelection(0);
				activity.targetUserId = 0;
				// 0: 正序，1：逆序
				int from = (activity.replyOrder == 0 ? (floorNum - 1) : (floorNum + 1));
				// The start value is floor-1 for order 0 and floor+1 for any other order, e.g.
				// floor 5 gives 4 or 6.
				activity.requestReplies(false, from, true, true);
			}
		}
	}
}
