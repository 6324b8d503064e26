/*
 * a() hands the loaded article and its id to activity.submitArticle. b() is empty, so the other
 * choice changes nothing. activity.article must already be loaded before a() runs.
 */
package com.nornetia.dnstation.novel;

/** Deletes the novel once the user confirms. */
class DeleteConfirmListener implements com.b.a.a.b.a_2 {
    final NovelDetailActivity activity;

    DeleteConfirmListener(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.submitArticle(activity.article.ArticleId, activity.article);
    }

    @Override
    public void b() {
    }
}
