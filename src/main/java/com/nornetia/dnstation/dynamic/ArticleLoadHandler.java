/*
 * Handles the server response for the article on the detail screen. On ReturnCode 0 it stores the
 * article in the activity, binds it to the header, bottom bar and adapter, then starts loading
 * replies and likes. Any other code toasts the server message, and a null response toasts a
 * generic error. A pending reply request is served last, because the popup needs the article's id
 * and author name.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleLoadHandler implements Response.Listener<BaseModel<BaseArticle>> {
	final DynamicDetailActivity activity;

	ArticleLoadHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseModel<BaseArticle> obj) {
		// Dismissed first so the dialog closes whatever the outcome.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (obj != null) {
			if (obj.ReturnCode == 0) {
				activity.article = obj.ReturnObject;
				activity.bindArticle();
				activity.updateBottomBar();
				activity.adapter.setArticle(activity.article);
				activity.adapter.notifyDataSetChanged();
				activity.loadReplies(false, 0, true);
				activity.loadLikes();
				
				// Open the reply popup once the article has loaded, if it was requested
				if(activity.doReply){
					// Cleared before acting so a later reload does not open the popup again.
					activity.doReply = false;
					if (!NetworkUtils.isLoggedIn(activity.context)) {
						NetworkUtils.startLoginActivity((Activity) activity.context, (NetworkUtils.LoginCallback) null);
					} else {
						ReplyDialog.showReplyPopup(activity.context, 1, activity.article.ArticleId, -1, -1, 
								activity.article.UserInfo.UserName, false, new ArticleCommentAddedHandler(this));
					}	
				}
			} else {
				ToastUtils.showShortToast(activity.context, obj.Message);
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getResources().getString(R.string.unknow_error));
		}
	}
}
