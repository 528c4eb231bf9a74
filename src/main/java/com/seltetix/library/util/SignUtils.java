package com.seltetix.library.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Signature of request parameters: the entries in ascending key order joined as
     * "k1=v1&k2=v2...", then {@link EncryptUtils#encrypt}. Entries with a null value are left out,
     * so a null value signs like a missing key. Every other entry counts, "sign" included.
     * The map is not changed.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncryptUtils.encrypt(text.toString());
    }
}
