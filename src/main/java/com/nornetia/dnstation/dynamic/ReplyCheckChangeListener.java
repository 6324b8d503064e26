/*
 * Calls likeArticle on every check change of its button, whether it became checked or unchecked;
 * the new state is not consulted.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.CompoundButton;

class ReplyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final DynamicDetailActivity activity;

	ReplyCheckChangeListener(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.likeArticle();
	}
}
