/*
 * Keeps a favorite's selection in step with its checkbox: checked sets holder.model.status to 1
 * and adds the model to adapter.selectedItems, unchecked sets 0 and removes it; adding a model
 * already present leaves the set unchanged.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.widget.CompoundButton;

class FavoriteCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	final FavoriteArticleAdapter.FavoriteArticleViewHolder holder;
	final FavoriteArticleAdapter adapter;

	FavoriteCheckChangeListener(FavoriteArticleAdapter.FavoriteArticleViewHolder holder, FavoriteArticleAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			holder.model.status = 1;
			adapter.selectedItems.add(holder.model);
		} else {
			holder.model.status = 0;
			adapter.selectedItems.remove(holder.model);
		}

	}

}
