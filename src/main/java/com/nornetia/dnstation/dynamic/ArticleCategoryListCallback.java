/*
 * Handles the article category reply in the post editor. A successful reply with a payload is
 * saved under "BASE_ARTICLE_CATEGORY", and the plate dialog opens only when the category list has
 * entries.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class ArticleCategoryListCallback implements Response.Listener<BaseModel<BaseArticleCategoryList>> {
    final DynamicSendActivity activity;

    ArticleCategoryListCallback(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<BaseArticleCategoryList> model) {
        if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
            // Saving happens before the emptiness check, so an empty category list still replaces
            // the one already stored.
            BaseArticleCategoryList.setArticleCategoryList(activity.context, "BASE_ARTICLE_CATEGORY", model.ReturnObject);
            List<BaseArticleCategory> list = model.ReturnObject.Categories;
            if (list != null && !list.isEmpty())
                activity.showPlateDialog(1);
        }
    }
}
