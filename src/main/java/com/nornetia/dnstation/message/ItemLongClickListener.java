package com.nornetia.dnstation.message;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageFragment host;

	ItemLongClickListener(MessageFragment host) {
		this.host = host;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row id, narrowed to int, picks the room. Returning true consumes the press, so no
		// click follows.
		host.showDeleteDialog((int) id);
		return true;
	}
}
