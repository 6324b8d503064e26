/*
 * Handles the reply to a friend action on one article: the reply's message is toasted, and
 * ReturnCode 0 raises that article's FriendStatus by one, e.g. 0 to 1; a null reply only shows the
 * generic error toast.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class ArticleIncrementCallback implements FriendRequest.ActionCallback {

	final ArticleListAdapter host;
	final BaseArticle article;

	ArticleIncrementCallback(ArticleListAdapter host, BaseArticle article) {
		this.host = host;
		this.article = article;
	}

	@Override
	public void onResult(BaseModel<?> result) {
		if (result != null) {
			ToastUtils.showShortToast(host.context, result.Message);
			if (result.ReturnCode == 0) {
				// The article object itself is changed; this callback triggers no list refresh.
				this.article.FriendStatus += 1;
			}
		} else {
			ToastUtils.showShortToast(host.context,
					host.context.getString(R.string.unknow_error));
		}
	}

}
