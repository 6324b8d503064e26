package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * Reports the outcome of an action request for DynamicDetailActivity3 by toasting the server's
 * Message, whatever the return code. A null response shows the generic unknown-error string
 * instead.
 */
class ErrorMessageCallback implements ActionRequest.ActionTask.ActionCallback {
    final DynamicDetailActivity3 activity;

    ErrorMessageCallback(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseModel<?> response) {
        if(response != null) {
            ToastUtils.showShortToast(activity.activity, response.Message);
            if(response.ReturnCode == 0) {

            }
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
