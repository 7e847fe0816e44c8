/*
 * Computes a request signature. The URL parameters are ordered by key, joined as key=value pairs
 * with '&', hashed with MD5 and uppercased.
 */
package com.velriro.lxq.manager.cash.util;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class APIParamsSignUtil {
    public static String getSign(HttpParams params) {
        // TreeMap sorts the keys, so the same parameters always give the same string. A key with
        // several values adds one pair per value, for example a=1&a=2&b=3.
        TreeMap<String, List<String>> sorted = new TreeMap<>(params.urlParamsMap);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : sorted.entrySet()) {
            for (String value : entry.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(entry.getKey()).append('=').append(value);
            }
        }
        return MD5.md5(sb.toString()).toUpperCase();
    }
}
