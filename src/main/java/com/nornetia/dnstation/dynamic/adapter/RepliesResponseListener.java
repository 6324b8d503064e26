/*
 * Handles the answer to a floor's reply reload. On a successful answer it replaces the first
 * replies of the floor at the saved position and redraws the list.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.android.volley.Response;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/** Puts a floor's reloaded first replies into its row. */
class RepliesResponseListener implements Response.Listener<BaseModel<List<BaseComment>>> {
	final CommentAdapter3 adapter;
	final int position;

	RepliesResponseListener(CommentAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onResponse(BaseModel<List<BaseComment>> response) {
		// Skips failed or null answers and positions past the end of the list, so a stale index
		// never throws.
		if (response != null && response.ReturnCode == 0 && adapter.comments != null
				&& position < adapter.comments.size()) {
			adapter.comments.get(position).Replies = response.ReturnObject;
			adapter.notifyDataSetChanged();
		}
	}
}
