package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.AppConstants;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FileUploadCallback implements com.a.a.r.b<BaseModel<BaseFileOption>> {
    FileUploadCallback(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
    }

    /**
     * Records a successful upload under the local path from selectedPics, which is not changed.
     * Every response advances uploadIndex once before onUploadFinished.
     */
    @Override
    public void a(BaseModel<BaseFileOption> basemodel) {
        if (basemodel != null && basemodel.ReturnCode == 0) {
            String s = ((BaseFileOption) basemodel.ReturnObject).Url;
            ToastUtils.log(AppConstants.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s).toString());
            sendActivity.uploadedFiles.put((String) sendActivity.selectedPics.get(index), basemodel.ReturnObject);
        }
        sendActivity.uploadIndex.incrementAndGet();
        sendActivity.onUploadFinished();
    }

    final DynamicSendActivity sendActivity;
    final int index;
}
