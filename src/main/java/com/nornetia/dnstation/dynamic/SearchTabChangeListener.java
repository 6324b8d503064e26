/*
 * Switches SearchMainActivity between the article and people tabs. It resets the search bar,
 * leaves search mode and restores the action_bar_bg status bar colour. It then highlights the
 * chosen tab's underline, sets searchCode and refreshes the hot list.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.widgets.NestRadioGroup;
import com.quararex.dna.widgets.StatusBarTint;

class SearchTabChangeListener implements NestRadioGroup.TabCheckedListener {
	final SearchMainActivity activity;

	SearchTabChangeListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(NestRadioGroup rg, int checkedId) {
		activity.searchBar.reset();
		activity.setSearchActive(false);
		StatusBarTint bar = new StatusBarTint(activity.context);
		bar.setEnabled(true);
		bar.setColorResource(R.color.action_bar_bg);
		if (checkedId == R.id.search_article_rb) {
			activity.articleLine.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.dn_search_line5_active));
			activity.peopleLine.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.dn_search_line5_2));
			// searchCode must be set before refreshHotList so that the new tab's list is shown. An
			// unrecognised checkedId keeps the previous code and underline colours.
			activity.searchCode = 1;
		} else if (checkedId == R.id.search_people_rb) {
			activity.articleLine.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.dn_search_line5_2));
			activity.peopleLine.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.dn_search_line5_active));
			activity.searchCode = 2;
		}
		activity.refreshHotList(false);
	}
}
