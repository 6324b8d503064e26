package com.nornetia.dnstation.discover;

import android.widget.PopupWindow;

import com.nornetia.dnstation.R;

/** When the category popup closes, the title shows its arrow again. */
class RankingPopupDismissListener implements PopupWindow.OnDismissListener {
	final RankingListActivity owner;

	RankingPopupDismissListener(RankingListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				owner.context.getResources().getDrawable(R.drawable.dn_icon_arrow), null);
	}
}
