package com.nornetia.dnstation.message;

import java.util.ArrayList;

class DeleteConfirmCallback implements com.b.a.a.f.a_2 {
	final MessageFragment host;
	final String target;

	DeleteConfirmCallback(MessageFragment host, String target) {
		this.host = host;
		this.target = target;
	}

	@Override
	public void a(int which, ArrayList<String> selectedItems,
			String selectedItem) {
		// Only the first choice, index 0, deletes; any other choice does nothing.
		if (which == 0) {// 确定删除
			host.deleteRoom(target);
		}
	}
}
