/*
 * Only logs clicks on items and section headers of the pinned-header list under
 * DynamicDetailActivity.TAG, with the view id, section and row id. No navigation happens.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PinnedHeaderListView;
import com.quararex.dna.utils.ToastUtils;

class PinnedItemClickLogger extends PinnedHeaderListView.OnItemClickListener {
	final DynamicDetailActivity activity;

	PinnedItemClickLogger(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
		ToastUtils.logMessage(DynamicDetailActivity.TAG, "item clicked: view:" + view.getId() + ", section:" + section + ",id:" + id);
	}

	@Override
	public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
		ToastUtils.logMessage(DynamicDetailActivity.TAG, "section clicked: view:" + view.getId() + ", section:" + section + ",id:" + id);
	}
}
