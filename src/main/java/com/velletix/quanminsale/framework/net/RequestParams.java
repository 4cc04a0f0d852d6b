package com.velletix.quanminsale.framework.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入顺序保存键值
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }
}
