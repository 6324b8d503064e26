package com.quararex.dna.api;

import com.android.volley.Response;

/** The app's error listener for HttpClient requests. */
public interface ResponseErrorListener extends Response.ErrorListener {
}
