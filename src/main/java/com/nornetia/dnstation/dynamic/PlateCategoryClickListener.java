/*
 * Returns the tapped category to the caller: its CategoryCode and CategoryName go into result
 * extras, the result is set to -1 (RESULT_OK), and PlateListActivity finishes.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.discover.model.BaseArticleCategory;

class PlateCategoryClickListener implements AdapterView.OnItemClickListener {

	final PlateListActivity activity;

	PlateCategoryClickListener(PlateListActivity paramPlateListActivity) {
		this.activity = paramPlateListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {

		Intent intent = new Intent();
		String codeKey = "category_code";
		// The row id is used as the index into categories; index 0 is the prepended "good article"
		// entry, which has code 0.
		int categoryCode = ((BaseArticleCategory) this.activity.categories.get((int) paramLong)).CategoryCode;
		intent.putExtra(codeKey, categoryCode);
		String nameKey = "category_name";
		String categoryName = ((BaseArticleCategory) this.activity.categories.get((int) paramLong)).CategoryName;
		intent.putExtra(nameKey, categoryName);
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
