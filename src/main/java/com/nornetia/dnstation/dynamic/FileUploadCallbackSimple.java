package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.AppConstants;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FileUploadCallbackSimple implements com.a.a.r.b<BaseModel<BaseFileOption>> {
    FileUploadCallbackSimple(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    /**
     * On ReturnCode 0 the selectedPics entry becomes the server URL, which also keys
     * uploadedFiles. Any response advances uploadIndex once.
     */
    @Override
    public void a(BaseModel<BaseFileOption> basemodel) {
        if (basemodel != null && basemodel.ReturnCode == 0) {
            String s = ((BaseFileOption) basemodel.ReturnObject).Url;
            sendActivity.selectedPics.set(index, s);
            sendActivity.uploadedFiles.put(s, basemodel.ReturnObject);
            ToastUtils.log(AppConstants.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s).toString());
        }
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
