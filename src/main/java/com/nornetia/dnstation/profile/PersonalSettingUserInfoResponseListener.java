/*
 * Applies a fetched profile to PersonalSettingActivity. It dismisses the loading dialog, and on a
 * non-null reply with ReturnCode 0 it stores the user on the activity, caches it with
 * UserInfo.setUserInfo and calls applyUserInfo.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;

class PersonalSettingUserInfoResponseListener implements Response.Listener<BaseModel<UserInfo>> {

	final PersonalSettingActivity activity;
	
	PersonalSettingUserInfoResponseListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<UserInfo> model) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		// A null reply or a nonzero code is dropped without any message, and the previous userInfo
		// stays in place.
		if (model != null && model.ReturnCode == 0) {
			activity.userInfo = model.ReturnObject;
			if (activity.userInfo != null) {
				UserInfo.setUserInfo(activity.context, activity.userInfo);
			}
    
			// This runs even when ReturnObject was null, in which case userInfo has just been set
			// to null.
			activity.applyUserInfo();
		}
	}

}
