package com.nornetia.dnstation.message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

/** Hands a failed list request to its callback as a null answer, so the spinner stops and loading can resume. */
class ListErrorListener<T> implements ResponseErrorListener {
    final Response.Listener<T> callback;

    ListErrorListener(Response.Listener<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResponse(null);
    }
}
