/*
 * Carries the server's ReturnCode with a message as a VolleyError, so it can travel through
 * Volley's error listeners.
 */
package com.quararex.dna.net;

import com.android.volley.VolleyError;

/** A server answer with a session ReturnCode (10401 not logged in, 10406 logged in elsewhere). */
public class ApiError extends VolleyError {
    public int errorCode;

    public ApiError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
