/*
 * Dispatches the share menu choice by its key. "report" opens the report dialog with the article
 * id as a string, and "delete" passes the article to the activity's sendArticleAction. Nothing
 * happens until an article is loaded.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.utils.ShareController;

class ShareMenuActionHandler implements ShareController.ShareCallback {
	final DynamicDetailActivity activity;

	ShareMenuActionHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareResult(String key, boolean isMy) {
		if (activity.article != null) {
			if ("report".equals(key)) {
				ReportHelper.showReportDialog(activity.context, 1, "" + activity.article.ArticleId, -1, null);
			}
			if ("delete".equals(key)) {
				activity.sendArticleAction(activity.article.ArticleId, activity.article);
			}
		}
	}
}
