/*
 * Handles the server reply to deleting one article shown by ArticleListAdapter, toasting the
 * reply's message first; a ReturnCode other than 0 adds a generic error toast after it.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class ArticleDeleteCallback implements FriendRequest.ActionCallback {

	final ArticleListAdapter host;
	final int articleId;

	ArticleDeleteCallback(ArticleListAdapter host, int articleId) {
		this.host = host;
		this.articleId = articleId;
	}

	@Override
	public void onResult(BaseModel<?> result) {
		ToastUtils.showShortToast(host.context, result.Message);
		if (result.ReturnCode == 0) {
			int index = -1;
			// Finds the first article with this id, e.g. ids [5, 9, 12] and articleId 9 give index
			// 1, leaving [5, 12]; an id no longer in the list leaves index at -1, so nothing is
			// removed or redrawn.
			for (int i = 0; i < host.articles.size(); i++) {
				if (host.articles.get(i).ArticleId == articleId) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				host.articles.remove(index);
				host.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showShortToast(host.context,
					host.context.getString(R.string.unknow_error));
		}
	}
}
