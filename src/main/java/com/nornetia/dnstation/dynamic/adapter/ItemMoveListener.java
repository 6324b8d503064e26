/*
 * Callback reporting that an item moved from one index to another.
 */
package com.nornetia.dnstation.dynamic.adapter;

public interface ItemMoveListener {
	public void onItemMoved(int oldInde, int newIndex);
}
