/*
 * Receives the text reply of one image upload sent through the loopj async HTTP client and feeds
 * it back into DynamicSendActivity's upload batch. onSuccess parses the body into
 * BaseModel<BaseFileOption>. ReturnCode 0 stores the file option in uploadedFiles under the
 * original path at selectedPics[index], while the two login codes open the login screen. Both
 * onFailure and onSuccess end by advancing uploadIndex and calling onUploadFinished, so each image
 * is counted once whatever happened.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;

import org.apache.http.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class FileUploadResponseHandler extends TextHttpResponseHandler {
    FileUploadResponseHandler(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    @Override
    public void onFailure(int i, Header aheader[], String s, Throwable throwable) {
        ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("onFailure result:").append(s).toString());
        // A failed upload only logs the body; the image is still counted.
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s) {
        Gson gson = new Gson();
        ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("onSuccess result:").append(s).toString());
        // A null parse result skips both branches and falls through to the counting below.
        BaseModel<BaseFileOption> basemodel = gson.fromJson(s, (new FileOptionTypeToken(sendActivity)).getType());
        if (basemodel != null) {
            // 10401 and 10406 send the user back to the login flow
            if (basemodel.ReturnCode != 10401 && basemodel.ReturnCode != 10406) {
                if (basemodel.ReturnCode == 0) {
                    s = ((BaseFileOption) basemodel.ReturnObject).Url;
                    ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s).toString());
                    sendActivity.uploadedFiles.put((String) sendActivity.selectedPics.get(index), basemodel.ReturnObject);
                }
            } else {
                NetworkUtils.startLoginActivity(((Activity) (sendActivity.activity)), ((com.quararex.dna.utils.NetworkUtils.LoginCallback) (null)));
            }
        }
        // Runs for every parsed outcome, including the login redirect and nonzero codes.
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
