/*
 * Handles the server's catalog list for DynamicDetailActivity2. On success it replaces the
 * activity's catalogs, passes them to the comment adapter, sets both the article's ArticleTypeCode
 * and the activity's typeCode to 2, calls updateTitleLabel, and opens the catalog popup when
 * jumpToTop is set. A non-zero return code shows the server message unless ignoreError is set.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class ArticleCatalogCallback implements Response.Listener<BaseModel<List<BaseArticleCatalog>>> {
    final DynamicDetailActivity2 activity;
    final boolean ignoreError;
    final boolean jumpToTop;

    ArticleCatalogCallback(DynamicDetailActivity2 activity, boolean ignoreError, boolean jumpToTop) {
        this.activity = activity;
        this.ignoreError = ignoreError;
        this.jumpToTop = jumpToTop;
    }

    @Override
    public void onResponse(BaseModel<List<BaseArticleCatalog>> response) {
        if(response == null) {
            return;
        }
        // With ignoreError true, a failed code is handled like success. If ReturnObject is null in
        // either case, nothing changes and no toast is shown.
        if(response.ReturnCode == 0 || ignoreError) {
            if(response.ReturnObject != null) {
                activity.catalogs.clear();
                activity.catalogs.addAll(response.ReturnObject);
                activity.commentAdapter.setCatalogs(activity.catalogs);
                activity.article.ArticleTypeCode = 2;
                activity.typeCode = 2;
                activity.updateTitleLabel();
                if(jumpToTop) {
                    activity.showCatalogPopup();
                }
            }
        } else {
            ToastUtils.showShortToast(activity.activity, response.Message);
        }
    }
}
