package com.nornetia.dnstation.discover;

import com.android.volley.Response;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.RankingModel;
import com.quararex.dna.utils.ToastUtils;

/** Takes a ranking table: rows, header, note and the show/click flags, then redraws. */
class RankingListResponseListener implements Response.Listener<RankingModel> {
	final RankingListActivity owner;

	RankingListResponseListener(RankingListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(RankingModel model) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (model == null) {
			ToastUtils.showShortToast(owner.context, owner.context.getString(R.string.unknow_error));
		} else if (model.ReturnCode != 0 || model.ReturnObject == null) {
			ToastUtils.showShortToast(owner.context, model.Message);
		} else {
			RankingModel.BaseTable table = model.ReturnObject;
			if (table.entries != null) {
				owner.entries.addAll(table.entries);
			}
			owner.tableHeader = table.header;
			owner.noteText = table.note;
			owner.headerShown = table.show_header;
			owner.showRankNumbers = table.show_rank;
			owner.headerVisible = table.clickable;
			owner.updateTableHeader();
		}
		owner.updateListState(false);
	}
}
