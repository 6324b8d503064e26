/*
 * Signs a parameter map in place by hashing its entries in key order.
 */
package com.quararex.dna.api;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** Adds "sign": the MD5 hex of the params' sorted key=value pairs. */
public class RequestSigner {
    public static void sign(Context context, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts by key, so the order of the caller's map does not change the hash.
        // E.g. {version: 2, uuid: a} is hashed as "uuid=a&version=2". A sign entry already present
        // would be hashed too.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // Each byte becomes two lowercase hex digits, 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            params.put("sign", hex.toString());
        } catch (Exception e) {
            // Any digest or encoding failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
