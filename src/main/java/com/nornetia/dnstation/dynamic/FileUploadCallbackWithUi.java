/*
 * Follows the same flow as FileUploadCallbackSimple for image index: a successful Url replaces the
 * local path in selectedPics and becomes the uploadedFiles key, and uploadIndex advances on every
 * reply.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class FileUploadCallbackWithUi implements Response.Listener<BaseModel<BaseFileOption>> {
    FileUploadCallbackWithUi(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    @Override
    public void onResponse(BaseModel<BaseFileOption> basemodel) {
        if (basemodel != null && basemodel.ReturnCode == 0) {
            String s = ((BaseFileOption) basemodel.ReturnObject).Url;
            sendActivity.selectedPics.set(index, s);
            sendActivity.uploadedFiles.put(s, basemodel.ReturnObject);
            ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s).toString());
        }
        sendActivity.uploadIndex.incrementAndGet();
        // updateUploadProgress runs after the increment and before onUploadFinished, so it sees a
        // count that already includes this image.
        sendActivity.updateUploadProgress();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
