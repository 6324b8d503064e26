/*
 * Handles the server reply to publishing an article from DynamicSendActivity. It always dismisses
 * the loading indicator first. ReturnCode 0 clears the draft, returns RESULT_OK with the category
 * code and closes the screen; otherwise it toasts the server message, or a generic error when the
 * reply is null.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;

import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticlePublishCallback implements Response.Listener<BaseModel<BaseArticle>> {
    ArticlePublishCallback(DynamicSendActivity dynamicsendactivity) {
        super();
        this.sendActivity = dynamicsendactivity;
    }

    @Override
    public void onResponse(BaseModel<BaseArticle> basemodel) {
        sendActivity.dismissLoading();
        if (basemodel != null) {
            if (basemodel.ReturnCode == 0) {
                // saveOnExit is set before removeDraft reads it, so the draft call receives true
                // after a successful publish.
                sendActivity.saveOnExit = true;
                DynamicSendActivity.removeDraft(sendActivity, sendActivity.saveOnExit);
                Intent intent = new Intent();
                intent.putExtra("category_code", sendActivity.categoryCode);
                // -1 is RESULT_OK; the category_code extra tells the caller which category the
                // article was posted to.
                sendActivity.setResult(-1, intent);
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
