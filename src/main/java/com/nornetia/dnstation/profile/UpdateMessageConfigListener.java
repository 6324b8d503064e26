/*
 * Answer to a notification-setting save: a null answer shows the fixed error text, and success
 * shows nothing.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** A refused save is reported; a saved one needs no word. */
class UpdateMessageConfigListener implements Response.Listener<BaseModel<Object>> {
    final MessageSettingActivity activity;

    UpdateMessageConfigListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<Object> model) {
        // ReturnCode 0 is the only value treated as success; anything else shows the server's
        // Message.
        if (model == null) {
            ToastUtils.showShortToast(activity.context, activity.getString(R.string.unknow_error));
        } else if (model.ReturnCode != 0) {
            ToastUtils.showShortToast(activity.context, model.Message);
        }
    }
}
