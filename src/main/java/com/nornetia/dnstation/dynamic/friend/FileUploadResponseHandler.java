/*
 * Handles the text response for one picture upload. The handler is tied to one position in
 * owner.picPaths. On success it parses the JSON into BaseModel<BaseFileOption>: return codes 10401
 * and 10406 open the login screen, and code 0 records the returned file option under that
 * picture's path in owner.uploadedFiles. Every outcome, failures included, increments
 * owner.uploadCounter and then calls owner.onPicUploadFinished, so the owner can count finished
 * uploads whatever their result.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.app.Activity;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;

import org.apache.http.Header;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Handles the response to one upload. The index refers to the matching entry in owner.picPaths.
 */
class FileUploadResponseHandler extends TextHttpResponseHandler {

    /**
     * Position in owner.picPaths at construction; it is read on success to find the path key.
     */
    final int index;
    final CommentDialogHelper owner;

    FileUploadResponseHandler(CommentDialogHelper CommentDialogHelper,
            int i) {
        super();
        this.owner = CommentDialogHelper;
        index = i;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String result,
            Throwable error) {
        ToastUtils.logMessage(CommentDialogHelper.TAG, "onFailure result:" + result);
        // A failure still counts as finished, so the counter can reach the number of uploads even
        // when some fail.
        owner.uploadCounter.incrementAndGet();
        owner.onPicUploadFinished();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        Gson mGson = new Gson();
        ToastUtils.logMessage(CommentDialogHelper.TAG, "onSuccess result:" + result);
        BaseModel<BaseFileOption> model = mGson
                .fromJson(
                        result,
                        (new FileUploadTypeToken(this)).getType());
        if (model != null) {
            // Either of these two codes sends the user to login, and nothing is stored for this
            // picture.
            if (model.ReturnCode == 10401 || model.ReturnCode == 10406) {
                NetworkUtils.startLoginActivity(((Activity) owner.ctx), null);
            }else if(model.ReturnCode == 0){
                String url = model.ReturnObject.Url;
                ToastUtils.logMessage(CommentDialogHelper.TAG, "uploadDynamicFile successful url:"
                            + url);
                // The map is keyed by the local path, so a later deletion of that path can remove
                // this entry as well.
                owner.uploadedFiles.put(owner.picPaths.get(index),
                        model.ReturnObject);
            }
        }
        // Reached for every success callback, including a null model and non-zero codes, so the
        // count matches the onFailure path.
        owner.uploadCounter.incrementAndGet();
        owner.onPicUploadFinished();
    }

}
