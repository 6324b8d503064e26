/*
 * Handles one page of child replies for the reply list screen. Each non-empty page is appended to
 * the host's list, and the last item's ReplyId becomes the cursor for the next page. An empty,
 * null or failed page sets isLoading on the host instead.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class CommentListListener implements Response.Listener<BaseModel<List<BaseComment>>> {

	final ReplyListActivity host;
	final boolean silent;

	CommentListListener(final ReplyListActivity host, final boolean silent) {
		this.host = host;
		this.silent = silent;
	}

	@Override
	public void onResponse(BaseModel<List<BaseComment>> response) {
		// The refresh spinner stops and hasMore is set before the response is checked, so a
		// failure also ends the pull.
		host.listView.onRefreshComplete();
		host.hasMore = true;
		if (response != null) {
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					List<BaseComment> tmp = response.ReturnObject;
					int count = tmp.size();
					if (count > 0) {
						// For example, a page ending with ReplyId 57 makes the next pull-up
						// request start from lastId 57.
						host.lastId = tmp.get(count - 1).ReplyId;
						host.replies.addAll(response.ReturnObject);
						host.adapter.notifyDataSetChanged();
					} else {// no more
						host.isLoading = true;
					}
				} else {// result is null
					host.isLoading = true;
				}
			} else {
				host.isLoading = true;
				// silent only hides the server message; a null response below always toasts.
				if (!silent) {
					ToastUtils.showShortToast(host.activity, response.Message);
				}
			}
		} else {// result is fail
			host.isLoading = true;
			ToastUtils.showShortToast(host.activity, host.activity.getString(R.string.unknow_error));
		}
	}
}
