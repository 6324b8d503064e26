/*
 * Acts on share-menu choices for DynamicDetailActivity3. The target "report" opens a report dialog
 * for the current article, with its id turned into a string. The target "delete" deletes that
 * article. Nothing happens while the article is null.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.utils.ShareController;

class ArticleMenuListener implements ShareController.ShareCallback {
    final DynamicDetailActivity3 activity;

    ArticleMenuListener(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(String target, boolean isSuccess) {
        if (activity.article != null) {
            if ("report".equals(target)) {
                ReportHelper.showReportDialog(activity.activity, 1, activity.article.ArticleId + "", -1, null);
            }
            if ("delete".equals(target)) {
                activity.deleteArticle(activity.article.ArticleId, activity.article);
            }
        }
    }
}
