/*
 * Item-click handler that keeps the owning ReplyDynamicListActivity so it can reach its state;
 * onItemClick takes no action and changes nothing.
 */
package com.nornetia.dnstation.message;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener{

	final ReplyDynamicListActivity activity;
	ReplyItemClickListener(ReplyDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
