/*
 * Volley request for a file upload whose parsed result is BaseModel<BaseFileOption>. The
 * constructor passes everything except the owner to ApiRequest. getParams supplies the form
 * parameters from the owner's context: first the common parameters, then RequestSigner applied to
 * that map.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.Context;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.RequestSigner;
import com.quararex.dna.model2.BaseModel;
import com.quararex.net.ApiRequest;

import java.lang.reflect.Type;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;

class FileUploadRequest extends
        ApiRequest<BaseModel<BaseFileOption>> {
    final CommentDialogHelper owner;

    FileUploadRequest(CommentDialogHelper CommentDialogHelper,
            int method, String url, Type clazz,
            Response.Listener<BaseModel<BaseFileOption>> listener, Response.ErrorListener errorListener,
            Context context) {
        super(method, url, clazz, listener, errorListener, context);
        this.owner = CommentDialogHelper;
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        // A fresh map of shared parameters is built from the owner's context each time Volley asks
        // for the parameters.
        Map<String, String> params = HttpClient
                .getCommonParams(owner.ctx);
        // Signing comes after the common parameters are collected, and its result is not assigned,
        // so the map is returned as sign leaves it.
        RequestSigner.sign(owner.ctx, params);
        return params;
    }
}
