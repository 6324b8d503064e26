/*
 * After a delete request, shows the server message. On return code 0 it hands the caller a result
 * and closes the screen.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class DeleteArticleResponseListener implements FriendRequest.ActionCallback {
	final DynamicDetailActivity2 activity;

	DeleteArticleResponseListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onResult(BaseModel<?> obj) {
		if (obj != null) {
			ToastUtils.showShortToast(activity.context, obj.Message);
			if (obj.ReturnCode == 0) {
				// The result intent carries operate 1 and the position held by the activity, and
				// is set as RESULT_OK before finishing.
				Intent data = new Intent();
				data.putExtra("operate", 1);
				data.putExtra("position", activity.position);
				activity.setResult(Activity.RESULT_OK, data);
				activity.context.finish();
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
