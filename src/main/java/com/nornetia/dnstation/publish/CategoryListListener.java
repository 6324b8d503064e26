/*
 * Receives the article-category list. On ReturnCode 0 with a non-null body, it caches the whole
 * ReturnObject under BASE_ARTICLE_CATEGORY and replaces the publisher's categories in place. When
 * refresh is set, it also reopens the category picker.
 */
package com.nornetia.dnstation.publish;

import com.android.volley.Response;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class CategoryListListener implements Response.Listener<BaseModel<BaseArticleCategoryList>> {
	
	final ArticleSendActivity publisher;
	
	final boolean refresh;

	CategoryListListener(final ArticleSendActivity publisher, final boolean refresh) {
		this.publisher = publisher;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(BaseModel<BaseArticleCategoryList> model) {
		if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
			BaseArticleCategoryList.setArticleCategoryList(publisher.activity, "BASE_ARTICLE_CATEGORY", model.ReturnObject);
			List<BaseArticleCategory> list = model.ReturnObject.Categories;
			// An empty or null Categories list leaves the in-memory categories and the picker
			// untouched, although the cache above has already been overwritten.
			if(list != null && list.size() > 0) {
				publisher.categories.clear();
				publisher.categories.addAll(list);
				if (refresh) {
					publisher.showCategoryPicker();
				}
			}
		}
	}
}
