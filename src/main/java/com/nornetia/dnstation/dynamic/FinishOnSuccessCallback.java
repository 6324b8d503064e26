package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * Calls finish on DynamicDetailActivity3's activity reference once an action request returns code
 * 0. Any other code, and a null response, show the generic unknown-error toast rather than the
 * server's message.
 */
class FinishOnSuccessCallback implements ActionRequest.ActionTask.ActionCallback {
    final DynamicDetailActivity3 activity;

    FinishOnSuccessCallback(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseModel<?> response) {
        if(response != null && response.ReturnCode == 0) {
            activity.activity.finish();
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
