/*
 * Collects form parameters for a signed request. Each instance starts with a timestamp in seconds
 * and a nonce in milliseconds. Callers add fields with put, then take either a plain map or
 * multipart bodies. Both carry a sign computed over everything present at that point.
 */
package com.seltetix.yuehui.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltetix.library.util.SignUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParams {
    private Map<String, String> params;

    public RequestParams() {
        Calendar calendar = Calendar.getInstance();
        // Epoch time has no time zone, so setting GMT does not change the value; dividing by 1000
        // keeps whole seconds.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = String.valueOf(calendar.getTimeInMillis() / 1000L);
        String nonce = String.valueOf(System.currentTimeMillis());
        params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
    }

    public Map<String, String> toSignedMap() {
        // The sign covers the entries present before "sign" is added. Call this once, after every
        // put, because a second call would sign a map that already contains "sign".
        String sign = SignUtils.sign(params);
        params.put("sign", sign);
        return params;
    }

    public Map<String, RequestBody> toRequestBodies() {
        String sign = SignUtils.sign(params);
        params.put("sign", sign);
        Map<String, RequestBody> map = new HashMap<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            map.put(entry.getKey(), requestBody);
        }
        return map;
    }

    /**
     * Null values are skipped, leaving any earlier value for that key in place. Returns this so
     * calls can be chained.
     */
    public RequestParams put(@NonNull String key, @Nullable String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public String getTimestamp() {
        return params.get("timestamp");
    }
}
