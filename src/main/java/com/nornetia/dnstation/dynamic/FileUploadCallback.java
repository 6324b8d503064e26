/*
 * Volley listener for the upload of the image at position index in selectedPics. A successful
 * reply is stored in uploadedFiles under the original local path, and selectedPics is left
 * unchanged. Any reply, success or not, advances uploadIndex and calls onUploadFinished.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class FileUploadCallback implements Response.Listener<BaseModel<BaseFileOption>> {
    FileUploadCallback(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    @Override
    public void onResponse(BaseModel<BaseFileOption> basemodel) {
        if (basemodel != null && basemodel.ReturnCode == 0) {
            String s = ((BaseFileOption) basemodel.ReturnObject).Url;
            ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s).toString());
            sendActivity.uploadedFiles.put((String) sendActivity.selectedPics.get(index), basemodel.ReturnObject);
        }
        // Failed replies are counted too, so uploadIndex advances exactly once for this image
        // whatever the outcome.
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
