/*
 * Sends GET and POST requests on the shared queue from RequestQueueHolder, and each request
 * becomes a Call. A Call carries the common params plus their signature as headers and parses the
 * answer into the caller's Gson type. Both success and error dismiss a Dialog passed as tag. A
 * BaseModel answer with code 10401 or 10406 is turned into an ApiError. An error with no error
 * listener falls back to handleError's toast.
 */
package com.quararex.dna.api;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornetia.dnstation.R;
import com.quararex.dna.main.App;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.net.ApiError;
import com.quararex.dna.utils.DeviceInfo;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.net.ApiRequest;
import com.quararex.net.RequestQueueHolder;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The app's HTTP helper: GET and POST on the shared Volley queue, answers parsed by Gson. */
public class HttpClient {

    public static <T> void get(Context context, String url, Map<String, String> params, Type type,
            Response.Listener<T> listener, Response.ErrorListener errorListener, Object tag) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator depends on the URL so far: "?" if it has none, nothing if it
                // already ends in "?" or "&", and "&" otherwise. E.g. "a?x=1" with {k: v} gives
                // "a?x=1&k=v", and "a?" gives "a?k=v".
                char last = sb.charAt(sb.length() - 1);
                sb.append(sb.indexOf("?") < 0 ? "?" : last == '?' || last == '&' ? "" : "&");
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        // A GET carries no body; its params are in the query string.
        send(context, Request.Method.GET, sb.toString(), null, type, listener, errorListener, tag);
    }

    public static <T> void post(Context context, String url, String body, Type type,
            Response.Listener<T> listener, Response.ErrorListener errorListener, Object tag) {
        send(context, Request.Method.POST, url, body, type, listener, errorListener, tag);
    }

    private static <T> void send(Context context, int method, String url, String body, Type type,
            Response.Listener<T> listener, Response.ErrorListener errorListener, Object tag) {
        RequestQueueHolder.getInstance(context)
                .add(new Call<T>(context, method, url, body, type, listener, errorListener, tag));
    }

    /** A path becomes base + path; an absolute URL stays as it is. */
    public static String buildUrl(String pathOrUrl) {
        return ApiUrls.getUrl(App.appContext, pathOrUrl);
    }

    /**
     * Same result as buildUrl.
     */
    public static String getWebUrl(String path) {
        return buildUrl(path);
    }

    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", DeviceInfo.getDeviceUniqueId(context));
        // The version is optional: if the package lookup fails, the params hold only uuid.
        try {
            params.put("version", String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (Exception e) {
        }
        return params;
    }

    /** Dismisses a dialog tag and toasts the error. */
    public static void handleError(VolleyError error, Object tag, Context context) {
        dismiss(tag);
        // An ApiError shows the server's message, while any other failure shows the generic label.
        ToastUtils.showShortToast(context, error instanceof ApiError ? error.getMessage()
                : context.getString(R.string.http_error_label));
    }

    static void dismiss(Object tag) {
        // Any other tag, including null, is ignored.
        if (tag instanceof Dialog) {
            ((Dialog) tag).dismiss();
        }
    }

    static String encode(String s) {
        try {
            // String.valueOf turns null into "null" before encoding; if encoding fails, the raw
            // string is returned.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A request with a JSON body, the signed common params as headers and session errors as ApiError. */
    static class Call<T> extends ApiRequest<T> {
        final Context context;
        final String body;
        final Response.ErrorListener errorListener;
        final Object tag;
        final HashMap<String, String> headers;

        Call(Context context, int method, String url, String body, Type type, Response.Listener<T> listener,
                Response.ErrorListener errorListener, Object tag) {
            super(method, url, type, listener, errorListener, context);
            this.context = context;
            this.body = body;
            this.errorListener = errorListener;
            this.tag = tag;
            // Headers are built and signed once, when the request is created, so the sign covers
            // uuid and version as they are at that moment.
            headers = getCommonParams(context);
            RequestSigner.sign(context, headers);
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            // A GET has no body; POST text is sent as UTF-8 bytes under the JSON content type.
            return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected void deliverResponse(T response) {
            if (response instanceof BaseModel) {
                BaseModel<?> model = (BaseModel<?>) response;
                // These two codes never reach the success listener. They go through deliverError
                // as an ApiError carrying the server's Message, so the error listener or the toast
                // handles them and the tag is dismissed there.
                if (model.ReturnCode == 10401 || model.ReturnCode == 10406) {
                    deliverError(new ApiError(model.ReturnCode, model.Message));
                    return;
                }
            }
            // The dialog tag is dismissed before the success listener runs.
            dismiss(tag);
            super.deliverResponse(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            // Without an error listener, handleError dismisses the tag and shows the toast.
            if (errorListener == null) {
                handleError(error, tag, context);
                return;
            }
            dismiss(tag);
            errorListener.onErrorResponse(error);
        }
    }
}
