package com.nornetia.dnstation.discover;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;

class MyPlaceResponseListener implements Response.Listener<BaseModel<String>> {
	final RankingListActivity owner;

	MyPlaceResponseListener(RankingListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<String> model) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (model != null && model.ReturnCode == 0) {
			owner.myPlaceInfo = model.ReturnObject;
		}
		owner.updateMyPlaceText();
	}
}
