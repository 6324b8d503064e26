/*
 * An ApiRequest expecting a BaseModel<BaseFileOption> reply. Its constructor passes the method,
 * URL, reply type, listeners and context straight to the base class. Its only change is
 * getHeaders(), which builds a fresh header map each time it is called.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.RequestSigner;
import com.quararex.dna.model2.BaseModel;
import com.quararex.net.ApiRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;

class AuthenticatedFileRequest extends ApiRequest<BaseModel<BaseFileOption>> {
    AuthenticatedFileRequest(DynamicSendActivity dynamicsendactivity, int i, String s, Type type, Response.Listener volleylistener, Response.ErrorListener volleyerrorlistener, Context context) {
        super(i, s, type, volleylistener, volleyerrorlistener, context);
        this.sendActivity = dynamicsendactivity;
    }

    // request headers: the common parameters, signed
    @Override
    public Map<String, String> getHeaders()
            throws AuthFailureError {
        HashMap<String, String> hashmap = HttpClient.getCommonParams(sendActivity.activity);
        // RequestSigner.sign works on the map it is given, and that same map is returned, so
        // whatever signing adds goes out with the request.
        RequestSigner.sign(sendActivity.activity, hashmap);
        return hashmap;
    }

    final DynamicSendActivity sendActivity;
}
