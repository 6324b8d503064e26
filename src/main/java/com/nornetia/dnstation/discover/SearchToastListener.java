/*
 * Reacts to the discovery floating menu: types 0 and 1 do nothing, and any other type shows a
 * short search-feature toast.
 */
package com.nornetia.dnstation.discover;

import android.widget.ImageView;
import android.widget.Toast;

import com.nornetia.dnstation.widgets.FloatMenu;

class SearchToastListener implements FloatMenu.SortChangeListener {
	final DiscoveryFragment owner;

	SearchToastListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSortChanged(ImageView imageView, int type) {
		if (type != 1 && type != 0) {
			Toast.makeText(owner.context, "搜索功能", 0).show();
		}
	}
}
