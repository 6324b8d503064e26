/*
 * Routes a share-sheet action to the detail activity. Copying the link works for everyone. Every
 * other action needs a signed-in user and otherwise shows the login prompt. The success flag is
 * not read, and activity.article must be loaded.
 */
package com.nornetia.dnstation.novel;

import com.nornetia.dnstation.dynamic.ReportHelper;
import com.nornetia.dnstation.utils.ShareController;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.NetworkUtils;

/** The share sheet's actions: copy link, then (signed in) collect, report, delete. */
class ShareActionListener implements ShareController.ShareCallback {
    final NovelDetailActivity activity;

    ShareActionListener(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(String action, boolean success) {
        // Copies the article's HyperLink with a fixed confirmation text.
        if (ShareController.ACTION_COPY_LINK.equals(action)) {
            ClipboardUtils.copy(activity, activity.article.HyperLink, "文章链接已经复制到剪贴板");
        } else if (!NetworkUtils.isLoggedIn(activity)) {
            activity.showLoginPrompt();
        } else if (ShareController.ACTION_DELETE.equals(action)) {
            activity.showDeleteDialog();
        } else if (ShareController.ACTION_REPORT.equals(action)) {
            // The article id is passed as a string. The other arguments go through as they stand.
            ReportHelper.showReportDialog(activity, 1, "" + activity.article.ArticleId, -1, null);
        } else if (ShareController.ACTION_COLLECT.equals(action)) {
            // Collect works as a toggle: the current IsFavorite chooses remove or add, and the
            // favourite callbacks then pass the new state to onFavoriteChanged.
            if (activity.article.IsFavorite) {
                activity.removeFavorite(activity.article.ArticleId);
            } else {
                activity.addFavorite(activity.article.ArticleId);
            }
        }
    }
}
