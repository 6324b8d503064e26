/*
 * Turns a successful like list into one separated string of user names for the adapter of
 * DynamicDetailActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class PraiseListResponseListener implements Response.Listener<BaseModel<List<BaseArticlePraise>>> {
	final DynamicDetailActivity activity;

	PraiseListResponseListener(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}

	@Override
	public void onResponse(BaseModel<List<BaseArticlePraise>> object) {
		if (object != null && object.ReturnCode == 0 && object.ReturnObject != null) {
			// An empty list leaves the adapter's names untouched.
			if (object.ReturnObject.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (BaseArticlePraise praise : object.ReturnObject) {
					// Entries without UserInfo are skipped.
					if (praise.UserInfo != null) {
						sb.append(praise.UserInfo.UserName).append("\u3001");
					}
				}
				if (sb.length() > 0) {
					// Each name is followed by one separator character, so deleting the last char
					// drops only the trailing one, e.g. A and B become A, separator, B.
					sb.delete(sb.length() - 1, sb.length());
				}
				activity.adapter.setLikeNames(sb.toString());
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
