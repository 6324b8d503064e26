/*
 * Opens the article detail activity for the article a row was bound to, passing its ArticleId as
 * "article_id" and ArticleTypeCode as "type_code", started through BuilderIntent from the
 * adapter's context.
 */
package com.nornetia.dnstation.treasure.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.utility.BuilderIntent;

class ArticleClickListener implements View.OnClickListener {
    final BaseArticle article;
    final ArticleAdapter adapter;

    ArticleClickListener(ArticleAdapter articleadapter, BaseArticle basearticle)
    {
        adapter = articleadapter;
        article = basearticle;
    }

    @Override
    public void onClick(View view)
    {
        (new BuilderIntent(adapter.context, DynamicDetailActivity2.class)).putExtra("article_id", article.ArticleId).putExtra("type_code", article.ArticleTypeCode).start();
    }
}
