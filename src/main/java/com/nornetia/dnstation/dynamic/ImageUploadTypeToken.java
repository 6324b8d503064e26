/*
 * Gson TypeToken for BaseModel<BaseFileOption> that keeps an ImageUploadTask reference; getType()
 * returns the upload-reply type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;

class ImageUploadTypeToken extends TypeToken<BaseModel<BaseFileOption>> {
    ImageUploadTypeToken(ImageUploadTask imageuploadtask) {
        super();
        this.task = imageuploadtask;
    }

    final ImageUploadTask task;
}
