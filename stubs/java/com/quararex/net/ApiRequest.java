// Stand-in for the vendor's com.quararex.net request base: a Volley request whose answer Gson parses into the given Type; an optional multipart body.
package com.quararex.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ApiRequest<T> extends Request<T> {
    private final Type type;
    private final Response.Listener<T> listener;
    private MultipartBuilder body;

    public ApiRequest(int method, String url, Type type, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
        this.type = type;
        this.listener = listener;
    }

    public void setBody(MultipartBuilder body) {
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return body != null ? body.getContentType() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body != null ? body.build(getParams()) : super.getBody();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = new Gson().fromJson(json, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
