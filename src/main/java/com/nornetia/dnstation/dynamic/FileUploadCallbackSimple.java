/*
 * Volley listener for the upload of image index. On ReturnCode 0 it replaces the local path in
 * selectedPics with the returned Url and keys uploadedFiles by that Url. Every reply then advances
 * uploadIndex and calls onUploadFinished.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class FileUploadCallbackSimple implements Response.Listener<BaseModel<BaseFileOption>> {
    FileUploadCallbackSimple(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    @Override
    public void onResponse(BaseModel<BaseFileOption> basemodel) {
        if (basemodel != null && basemodel.ReturnCode == 0) {
            String s = ((BaseFileOption) basemodel.ReturnObject).Url;
            // Because the Url replaces the path, a later lookup of selectedPics.get(index) in
            // uploadedFiles finds this entry, which is the check PendingFileCheckRunner makes.
            sendActivity.selectedPics.set(index, s);
            sendActivity.uploadedFiles.put(s, basemodel.ReturnObject);
            ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s).toString());
        }
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
