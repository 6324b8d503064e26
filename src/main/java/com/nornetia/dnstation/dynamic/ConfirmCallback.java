/*
 * Confirmation callback: a() deletes the current article through the activity, and b() does
 * nothing.
 */
package com.nornetia.dnstation.dynamic;

import com.b.a.a.b;

class ConfirmCallback implements b.a_2 {
	final DynamicDetailActivity2 activity;

	ConfirmCallback(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void a() {
		activity.deleteArticle(activity.article.ArticleId, activity.article);
	}

	@Override
	public void b() {
	}
}
