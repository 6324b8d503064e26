/*
 * Applies a bound-character response to DiscoveryFragment: it dismisses the dialog and ends the
 * refresh, then stores ReturnObject on code 0, clears the character on any other code, and keeps
 * it unchanged if the model is null. The view is redrawn in every case.
 */
package com.nornetia.dnstation.discover;

import com.nornetia.dnstation.profile.model.CharacterModel;
import com.quararex.dna.model2.BaseModel;
import com.android.volley.Response;

class CharacterResponseListener implements Response.Listener<BaseModel<CharacterModel>> {
	final DiscoveryFragment owner;

	CharacterResponseListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<CharacterModel> model) {
		if(owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		owner.refreshScrollView.onRefreshComplete();
		if(model != null) {
			if(model.ReturnCode == 0) {
				owner.character = model.ReturnObject;
			} else {
				owner.character = null;
			}
		}
		owner.updateCharacterView();
	}
}
