/*
 * Handles a publish reply for DynamicSendActivity. The loading indicator is dismissed first.
 * ReturnCode 0 returns RESULT_OK with no extras and finishes the activity, a nonzero code toasts
 * the server's Message, and a null reply toasts the generic error string. Unlike
 * ArticlePublishCallback, it leaves the draft and saveOnExit untouched.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticlePublishCallbackB implements Response.Listener<BaseModel<BaseArticle>> {
    ArticlePublishCallbackB(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onResponse(BaseModel<BaseArticle> basemodel) {
        sendActivity.dismissLoading();
        if (basemodel != null) {
            if (basemodel.ReturnCode == 0) {
                sendActivity.setResult(-1);
                sendActivity.activity.finish();
                return;
            } else {
                ToastUtils.showShortToast(sendActivity.activity, basemodel.Message);
                return;
            }
        } else {
            ToastUtils.showShortToast(sendActivity.activity, sendActivity.activity.getString(com.nornetia.dnstation.R.string.unknow_error));
            return;
        }
    }

    final DynamicSendActivity sendActivity;
}
