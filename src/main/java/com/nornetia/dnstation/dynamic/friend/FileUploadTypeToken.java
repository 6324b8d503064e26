/*
 * Gson TypeToken subclass that captures BaseModel<BaseFileOption> for parsing upload responses.
 * The constructor taking a CommentDialogHelper delegates to the handler constructor with null, so
 * its handler field stays null.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;

/**
 * <pre>
 * 上传文件响应类型
 * 
 * </pre>
 */
class FileUploadTypeToken extends
        TypeToken<BaseModel<BaseFileOption>> {
    final FileUploadResponseHandler handler;

    FileUploadTypeToken(FileUploadResponseHandler mFileUploadResponseHandler) {
        super();
        this.handler = mFileUploadResponseHandler;
    }

    FileUploadTypeToken(CommentDialogHelper owner) {
        this((FileUploadResponseHandler) null);
    }
}
