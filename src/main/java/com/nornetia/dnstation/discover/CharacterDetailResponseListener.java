package com.nornetia.dnstation.discover;

import com.android.volley.Response;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** A loaded character is drawn on the pages; a refused one leaves them and shows the message. */
class CharacterDetailResponseListener implements Response.Listener<BaseModel<CharacterModel>> {
	final CharacterDetailActivity owner;

	CharacterDetailResponseListener(CharacterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<CharacterModel> model) {
		if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
			CharacterDetailActivity.updateCharacterPage(owner, model.ReturnObject);
		} else if (model != null) {
			ToastUtils.showShortToast(owner.context, model.Message);
		}
	}
}
