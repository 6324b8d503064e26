/*
 * Closes ArticlePraiseListActivity on any click of the view it is attached to.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ArticlePraiseListActivity activity;

	FinishClickListener(ArticlePraiseListActivity articleActivity) {
		this.activity = articleActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
