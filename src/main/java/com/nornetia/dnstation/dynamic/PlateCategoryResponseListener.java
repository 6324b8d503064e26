/*
 * Applies a category-list response to PlateListActivity. On a full reload, the server list is
 * cached under "BASE_ARTICLE_CATEGORY" and replaces the activity's list. Otherwise only
 * ArticleCount values are copied onto existing entries whose CategoryCode matches. Either way a
 * "good article" entry with code 0 sits at index 0 of the displayed list but is not part of the
 * cached list. A null, failed or empty response only closes the dialog and refresh spinner.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

import java.util.Iterator;
import java.util.List;
import com.android.volley.Response;

class PlateCategoryResponseListener implements
		Response.Listener<BaseModel<BaseArticleCategoryList>> {

	final PlateListActivity activity;
	/**
	 * True replaces the whole list; false only updates counts on entries already shown.
	 */
	final boolean resetList;

	PlateCategoryResponseListener(PlateListActivity paramPlateListActivity,
			boolean paramBoolean) {
		this.activity = paramPlateListActivity;
		this.resetList = paramBoolean;
	}

	@Override
	public void onResponse(BaseModel<BaseArticleCategoryList> paramBaseModel) {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		this.activity.gridView.onRefreshComplete();
		if (paramBaseModel != null && paramBaseModel.ReturnCode == 0
				&& paramBaseModel.ReturnObject != null) {
			List<BaseArticleCategory> categoryList = paramBaseModel.ReturnObject.Categories;
			if (this.resetList) {
				BaseArticleCategoryList
						.setArticleCategoryList(this.activity.context,
								"BASE_ARTICLE_CATEGORY",
								paramBaseModel.ReturnObject);
				this.activity.categories.clear();
				this.activity.categories.addAll(categoryList);
				// The synthetic entry is inserted after caching, so the stored list holds only
				// server categories.
				this.activity.categories.add(0, new BaseArticleCategory(0,
						this.activity.context
								.getString(R.string.dn_good_article_label), 0));
			} else if (categoryList.size() > 0) {
				// Index 0 holds the "good article" entry, so matching starts at 1.
				for (int i = 1;; i++) {
					if (i >= this.activity.categories.size())
						break;
					Iterator<BaseArticleCategory> iterator = categoryList
							.iterator();
					while (true) {
						boolean hasNext = iterator.hasNext();
						if (!hasNext)
							break;
						BaseArticleCategory updated = (BaseArticleCategory) iterator
								.next();
						List<BaseArticleCategory> categories = this.activity.categories;
						BaseArticleCategory existing = categories
								.get(i);
						int existingCode = existing.CategoryCode;
						int updatedCode = updated.CategoryCode;
						if (existingCode != updatedCode)
							continue;
						List<BaseArticleCategory> targetCategories = this.activity.categories;
						BaseArticleCategory target = (BaseArticleCategory) targetCategories
								.get(i);
						int articleCount = updated.ArticleCount;
						target.ArticleCount = articleCount;
						break;
					}
				}
				// The synthetic entry is removed before the list is written to the cache, then
				// added back for display.
				this.activity.categories.remove(0);
				BaseArticleCategoryList cachedList = BaseArticleCategoryList
						.getArticleCategoryList(this.activity.context,
								"BASE_ARTICLE_CATEGORY");
				List<BaseArticleCategory> updatedCategories = this.activity.categories;
				cachedList.Categories = updatedCategories;
				BaseArticleCategoryList.setArticleCategoryList(
						this.activity.context, "BASE_ARTICLE_CATEGORY",
						cachedList);
				this.activity.categories.add(0, new BaseArticleCategory(0,
						this.activity.context
								.getString(R.string.dn_good_article_label), 0));
			}
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
