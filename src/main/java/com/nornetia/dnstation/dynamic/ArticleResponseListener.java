/*
 * Applies a loaded article to DynamicDetailActivity2 and chains the follow-up loads. On return
 * code 0 it stores the article and its type code, rebuilds the header, sections and bottom bar,
 * and loads catalogs if none are held. It then loads likes and may open the reply dialog. Finally
 * it loads replies, either at the requested floor or at the floor FootpointResultListener reads
 * from the saved reading position.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleResponseListener implements Response.Listener<BaseModel<BaseArticle>> {
	final DynamicDetailActivity2 activity;

	ArticleResponseListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onResponse(BaseModel<BaseArticle> obj) {
		// The loading dialog closes before any result check, so it also goes away on errors.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (obj != null) {
			if (obj.ReturnCode == 0) {
				activity.article = obj.ReturnObject;
				activity.typeCode = activity.article.ArticleTypeCode;
				activity.initBottomBar();
				activity.bindHeader();
				activity.bindSection();
				activity.updateBottomBar();
				activity.commentAdapter.setArticle(activity.article);
				activity.commentAdapter.notifyDataSetChanged();
				/** 加载目录 */
				if (activity.catalogs.size() == 0) {
					activity.loadCatalogs(false, true);
				}
				/** 获取点赞详细列表 */
				activity.loadArticleLikes();
				/** 直接评论 */
				if (activity.doReply) {
					// doReply is cleared first so the dialog is offered once; without a login the
					// login screen opens instead.
					activity.doReply = false;
					if (!NetworkUtils.isLoggedIn(activity.context)) {
						NetworkUtils.startLoginActivity((Activity) activity.context, (NetworkUtils.LoginCallback) null);
					} else {
					// 增加评论
					ReplyDialog.showReplyDialog(activity.context, 1, activity.article.ArticleId,
							-1, -1, activity.article.UserInfo.UserName, false, new ArticleCommentCallback(this));
					}
				}
				/** 跳转楼层 */
				if (activity.floorNumber > 0) {
					// A positive floorNumber is a requested floor and takes priority; otherwise a
					// CacheLoadTask with action 4 fetches the saved read position for articleId.
					activity.loadReplies(false, activity.floorNumber, true);
				} else {
					new CacheLoadTask(activity.context, 4,
							new FootpointResultListener(this)).execute(activity.articleId);
				}
			} else {
				ToastUtils.showShortToast(activity.context, obj.Message);
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getResources().getString(R.string.unknow_error));
		}
	}
}
