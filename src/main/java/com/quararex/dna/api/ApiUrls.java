/*
 * Builds request URLs and the JSON ticket body sent to the server.
 */
package com.quararex.dna.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.quararex.dna.utils.DeviceInfo;

/** API addresses: the base from the api_base_url resource + a path; absolute URLs stay as they are. */
public class ApiUrls {
    static String baseUrl;

    public static String getUrl(Context context, String pathOrUrl) {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        // The base resource is read once and kept in a static field for all later calls. A path
        // such as "user/info" is appended directly to it, with no slash added.
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        return baseUrl + pathOrUrl;
    }

    public static String buildTicketData(Activity activity, String ticket, long unixSeconds) {
        JsonObject json = new JsonObject();
        json.addProperty("ticket", ticket);
        json.addProperty("time", unixSeconds);
        // The device id from DeviceInfo goes with the ticket and its time in seconds.
        json.addProperty("uuid", DeviceInfo.getDeviceUniqueId(activity));
        return json.toString();
    }
}
