/*
 * Item-click handler that keeps the owning BroadcastListActivity so it can reach its state;
 * onItemClick takes no action and changes nothing.
 */
package com.nornetia.dnstation.message;

import android.view.View;
import android.widget.AdapterView;

class BroadcastItemClickListener implements AdapterView.OnItemClickListener{

	final BroadcastListActivity activity;
	BroadcastItemClickListener(BroadcastListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

}
