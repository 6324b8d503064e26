/*
 * Handles a BaseModel<UserInfo> reply for PersonalSettingActivity. It closes the loading dialog
 * and toasts the server message. On ReturnCode 0 it caches the returned user, records it in prefs,
 * broadcasts the login-status change and finishes with RESULT_OK. A null reply only shows the
 * unknown-error toast.
 */
package com.nornetia.dnstation.profile;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.ToastUtils;

class PersonalSettingLoginResponseListener implements Response.Listener<BaseModel<UserInfo>> {

	final PersonalSettingActivity activity;
	
	PersonalSettingLoginResponseListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<UserInfo> model) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
    
		if (model != null) {
			ToastUtils.showShortToast(activity.context, model.Message);

			// Any nonzero ReturnCode stops after the toast, so the activity stays open and no
			// result is set.
			if (model.ReturnCode == 0) { 
				if (model.ReturnObject != null) {
					UserInfo.setUserInfo(activity.context, model.ReturnObject);
					// These writes happen only when the reply carries a user object; a success
					// without one still sets the result, broadcasts and finishes.
					activity.prefs.putInt("login_user_id", model.ReturnObject.UserId);
					activity.prefs.putInt("login_stat", 2);
				}

				// save success
				activity.setResult(Activity.RESULT_OK);
				// SettingActivity registers its loginReceiver for this same action.
				activity.context.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
				activity.finish();
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getResources().getString(R.string.unknow_error));
		}
	}
}
