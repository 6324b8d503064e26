/*
 * Handles the reply to the publish request. It always hides the publisher's progress first. On
 * ReturnCode 0 it sets pendingSend and shows the stay-or-leave prompt with the new ArticleId. Any
 * other code toasts the server Message, and a null reply toasts the unknow_error string.
 */
package com.nornetia.dnstation.publish;

import com.android.volley.Response;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 异步调用后台，发表文章的listener
 * Use: 发表成功后提示是否留在应用中，失败时Toast提示错误信息
 */
class ArticlePublishListener implements Response.Listener<BaseModel<BaseArticle>> {
	
	final ArticleSendActivity publisher;

	ArticlePublishListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onResponse(BaseModel<BaseArticle> model) {
		publisher.hideProgress();
		if (model != null) {
			if (model.ReturnCode == 0) {
				publisher.pendingSend = true;
				publisher.showToast(model.ReturnObject.ArticleId, "发送成功，是否留在应用中?");
			} else {
				ToastUtils.showShortToast(publisher.activity, model.Message);
			}
		} else {
			ToastUtils.showShortToast(publisher.activity, publisher.activity.getString(R.string.unknow_error));
		}
	}
}
