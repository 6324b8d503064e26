/*
 * Opens CharacterDetailActivity for a tapped ranking entry, passing int1, int2 and int3 as
 * partition_id, world_id and character_id, the last as a long. It acts only while headerVisible is
 * set and the item id is a valid index into entries; the id, not the list position, picks the
 * entry.
 */
package com.nornetia.dnstation.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RankingItemClickListener implements AdapterView.OnItemClickListener {
	final RankingListActivity owner;

	RankingItemClickListener(RankingListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id >= 0 && owner.headerVisible) {
			int index = (int) id;
			if (owner.entries != null && owner.entries.size() > index) {
				int biz_id = owner.entries.get(index).int1;
				int remote_id = owner.entries.get(index).int2;
				long character_id = owner.entries.get(index).int3;
				Intent intent = new Intent(owner.context, CharacterDetailActivity.class);
				intent.putExtra("partition_id", biz_id);
				intent.putExtra("world_id", remote_id);
				intent.putExtra("character_id", character_id);
				owner.startActivity(intent);
			}
		}
	}
}
