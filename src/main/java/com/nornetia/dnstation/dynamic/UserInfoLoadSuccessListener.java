/*
 * Handles the parsed user-info reply. It dismisses the loading dialog and passes the user to
 * callback.onLoaded on success. On any failure it shows a toast and calls callback.onNoId, so the
 * callback gets exactly one outcome per reply.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class UserInfoLoadSuccessListener implements Response.Listener<BaseModel<UserInfo>> {
    final PersonalDynamicActivity activity;
    final PersonalDynamicActivity.LoadCallback callback;

    UserInfoLoadSuccessListener(PersonalDynamicActivity activity, PersonalDynamicActivity.LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseModel<UserInfo> response) {
        if(activity.loadingDialog != null)activity.loadingDialog.dismiss();
        if (response != null) {
            // Success needs both ReturnCode 0 and a non-null ReturnObject. A zero code with no
            // user counts as a failure and toasts the server Message.
            if (response.ReturnCode == 0 && response.ReturnObject != null) {
                callback.onLoaded(response.ReturnObject);
            } else {
                ToastUtils.showShortToast(activity.activity, response.Message);
                callback.onNoId();
            }
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getResources().getString(
                    R.string.unknow_error));
            callback.onNoId();
        }
    }
}
