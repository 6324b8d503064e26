/*
 * Uses the saved reading footpoint of an article to pick the sort order and starting floor, then
 * loads replies.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.db.DBArticleFootpoint;

class FootpointResultListener implements CacheLoadTask.CacheLoadListener {
	final ArticleResponseListener owner;

	FootpointResultListener(ArticleResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResultObject object) {
		// Only action 4 is handled; other actions do nothing.
		switch (object.getAction()) {
		case 4:
			DBArticleFootpoint footpoint = (DBArticleFootpoint) object.getData();
			if (footpoint != null) {
				owner.activity.replyOrder = footpoint.getSort();
				owner.activity.readPosition = footpoint.readFoorNumber;
				// Order 0 starts one below the saved floor and order 1 one above, e.g. saved floor
				// 8 gives 7 or 9. The menu icon follows the order.
				if (owner.activity.replyOrder == 0) {
					owner.activity.floatingMenu.setMenuIcon(owner.activity.getResources()
									.getDrawable(R.drawable.dn_float_icon_view_asc),
									1);
					owner.activity.floorNumber = footpoint.readFoorNumber - 1;
				} else if (owner.activity.replyOrder == 1) {
					owner.activity.floatingMenu.setMenuIcon(owner.activity.getResources()
									.getDrawable(R.drawable.dn_float_icon_view_desc),
									1);
					owner.activity.floorNumber = footpoint.readFoorNumber + 1;
				}
				// The clamp stops a saved floor of 0 in order 0 from giving -1.
				if (owner.activity.floorNumber < 0) {
					owner.activity.floorNumber = 0;
				}
			}
			// Runs even when no footpoint was found, reusing the current floorNumber.
			owner.activity.loadReplies(false,
					owner.activity.floorNumber, true);
			break;
		default:
			break;
		}
	}
}
