/*
 * Success path of the sign request: dismisses the dialog and toasts the server message whatever
 * the return code. On code 0 it reloads user info so the sign button changes state, and a null
 * body toasts the unknow_error string.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.BaseSign;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class SignResponseListener implements Response.Listener<BaseModel<BaseSign>> {
    final MyProfileFragment fragment;

    SignResponseListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseModel<BaseSign> model) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        if (model != null) {
            ToastUtils.showShortToast(fragment.context, model.Message);
            if(model.ReturnCode == 0){
                fragment.loadUserInfo(false);
            }
        } else {
            ToastUtils.showShortToast(fragment.context, fragment.context.getString(R.string.unknow_error));
        }
    }
}
