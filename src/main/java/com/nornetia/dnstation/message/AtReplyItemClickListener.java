/*
 * Item-click handler that keeps the owning AtDynamicListActivity so it can reach its state;
 * onItemClick takes no action and changes nothing.
 */
package com.nornetia.dnstation.message;

import android.view.View;
import android.widget.AdapterView;

class AtReplyItemClickListener implements AdapterView.OnItemClickListener{

	final AtDynamicListActivity activity;
	AtReplyItemClickListener(AtDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
