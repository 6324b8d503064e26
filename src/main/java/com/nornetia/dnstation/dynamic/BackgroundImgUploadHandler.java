/*
 * Handles the server reply to a background image upload for BackgroundImgsActivity. It first
 * closes the loading dialog and ends the pull-to-refresh. On ReturnCode 0 it hands the returned
 * image value back to the caller and finishes the activity; otherwise it shows a toast.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class BackgroundImgUploadHandler implements Response.Listener<BaseModel<String>> {
	final BackgroundImgsActivity activity;

	BackgroundImgUploadHandler(BackgroundImgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseModel<String> result) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		activity.pullToRefresh.onRefreshComplete();
		if (result != null) {
			if (result.ReturnCode == 0) {
				Intent intent = new Intent();
				intent.putExtra("BackgroundImg", result.ReturnObject);
				// -1 is Activity.RESULT_OK, and this is the only path that sets the
				// "BackgroundImg" extra.
				activity.setResult(-1, intent);
				activity.finish();
			} else {
				ToastUtils.showShortToast(activity.context, result.Message);
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
