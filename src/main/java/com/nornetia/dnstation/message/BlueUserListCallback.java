/*
 * Volley success listener for BlueUserActivity. It appends the returned UserInfo list to the
 * activity's users, hands the list to the adapter and refreshes it, and otherwise shows a toast.
 */
package com.nornetia.dnstation.message;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class BlueUserListCallback implements Response.Listener<BaseModel<List<UserInfo>>>{

	final BlueUserActivity activity;
	BlueUserListCallback(BlueUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<List<UserInfo>> baseModel) {
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
        }
        
		if(baseModel != null){
			// ReturnCode is not checked: any non-empty ReturnObject is appended, and users is
			// never cleared here, so repeated loads add onto earlier ones.
			if(baseModel.ReturnObject != null && baseModel.ReturnObject.size() > 0){
				activity.users.addAll(baseModel.ReturnObject);
				
				// activity.adapter is used without a null check, so it must exist before a
				// non-empty response arrives.
				activity.adapter.setUsers(activity.users);
				activity.adapter.notifyDataSetChanged();
			}else{
				// An empty or missing list shows the server's Message, even when the request
				// itself succeeded.
				ToastUtils.showShortToast(activity.context, baseModel.Message);
			}
		}else{
        	ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
        }
	}

}
