package com.nornetia.dnstation.discover;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/** A picked category (a position in the filtered names) becomes the title and is loaded. */
class RankingCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final RankingListActivity owner;
	final PopupWindow popWin;

	RankingCategoryItemClickListener(RankingListActivity owner, PopupWindow popWin) {
		this.owner = owner;
		this.popWin = popWin;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedCategory = position;
		popWin.dismiss();
		owner.refreshCategoryTitle();
	}
}
