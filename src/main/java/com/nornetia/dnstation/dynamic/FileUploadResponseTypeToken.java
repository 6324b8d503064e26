/*
 * Gson TypeToken for BaseModel<BaseFileOption> that holds a FileUploadResponseHandler reference;
 * getType() gives the parameterized upload-reply type.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;

class FileUploadResponseTypeToken extends TypeToken<BaseModel<BaseFileOption>> {
    FileUploadResponseTypeToken(FileUploadResponseHandler fileuploadresponsehandler) {
        super();
        this.handler = fileuploadresponsehandler;
    }

    final FileUploadResponseHandler handler;
}
