/*
 * Handles the delete-reply response. The server message is toasted, and a null response shows a
 * generic error.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class DeleteResponseListener implements FriendRequest.ActionCallback {
	final DeleteConfirmAction owner;

	DeleteResponseListener(DeleteConfirmAction owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(BaseModel<?> response) {
		if (response != null) {
			ToastUtils.showShortToast(owner.host.activity, response.Message);
			if (response.ReturnCode == 0) {
				// Only type 1 closes the screen, returning the host position with operate_type
				// 201. Other types stay on the screen after a successful delete.
				if (owner.type == 1) {
					Intent intent = new Intent();
					intent.putExtra("position", owner.host.position);
					intent.putExtra("operate_type", 201);
					owner.host.setResult(Activity.RESULT_OK, intent);
					owner.host.finish();
				}
			}
		} else {
			ToastUtils.showShortToast(owner.host.activity, owner.host.activity.getString(R.string.unknow_error));
		}
	}

}
