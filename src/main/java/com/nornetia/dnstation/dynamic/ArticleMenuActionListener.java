/*
 * Carries out the action picked in the article's share menu, and does nothing until the article is
 * loaded.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.utils.ShareController;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.NetworkUtils;

class ArticleMenuActionListener implements ShareController.ShareCallback {
	final DynamicDetailActivity2 activity;

	ArticleMenuActionListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onShareResult(String action, boolean result) {
		if (activity.article != null) {
			// Copying the link needs no network, so it is handled before the connectivity check.
			if ("copy_link".equals(action)) {
				/* 复制链接 */
				ClipboardUtils.copy(activity.context, activity.article.HyperLink, "文章链接已经复制到剪贴板");
			} else {
				/* 网络检测 */
				if (!NetworkUtils.isNetworkAvailable(activity.context)) {
					activity.onNetworkUnavailable();
					return;
				}
				// The report dialog gets the article id as text; an action name not matched here
				// does nothing.
				if ("report".equals(action)) {
					/* 举报 */
					String replyContent = ""
							+ activity.article.ArticleId;
					ReportHelper.showReportDialog(activity.context,
							1, replyContent, -1, null);
				} else if ("delete".equals(action)) {
					/* 删除 */
					activity.confirmDelete();
				} else if ("collect".equals(action)) {
					/* 收藏 */
					if (activity.article.IsFavorite) {
						// Collect toggles on the current IsFavorite flag.
						activity.unfavoriteArticle(activity.article.ArticleId);
					} else {
						activity.favoriteArticle(activity.article.ArticleId);
					}
				}
			}
		}
	}
}
