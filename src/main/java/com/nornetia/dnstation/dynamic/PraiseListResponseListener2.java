/*
 * Builds one separated string of the likers' user names from a successful response and hands it to
 * the comment adapter of DynamicDetailActivity2.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class PraiseListResponseListener2 implements Response.Listener<BaseModel<List<BaseArticlePraise>>> {
	final DynamicDetailActivity2 activity;

	PraiseListResponseListener2(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onResponse(BaseModel<List<BaseArticlePraise>> object) {
		if (object != null && object.ReturnCode == 0 && object.ReturnObject != null) {
			if (object.ReturnObject.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (BaseArticlePraise praise : object.ReturnObject) {
					// Entries lacking UserInfo or a UserName add nothing.
					if (praise.UserInfo != null && praise.UserInfo.UserName != null) {
						sb.append(praise.UserInfo.UserName).append("\u3001");
					}
				}
				// If every entry was skipped, the buffer stays empty and an empty string is set;
				// an empty list sets nothing.
				if (sb.length() > 0) {
					sb.delete(sb.length() - 1, sb.length());
				}
				activity.commentAdapter.setLikeNames(sb.toString());
				activity.commentAdapter.notifyDataSetChanged();
			}
		}
	}
}
