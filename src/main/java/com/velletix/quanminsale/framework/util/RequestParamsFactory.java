package com.velletix.quanminsale.framework.util;

import android.content.Context;
import android.net.Uri;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共请求参数：手机号、时间戳、渠道码和签名。签名与自动登录相同，
 * 为 mobile、auto_login_token、timestamp 按键名排序拼成 k=v&k=v 后的 MD5。
 */
public class RequestParamsFactory {

    public static RequestParams create() {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        return params;
    }

    /** 网页地址加上公共参数 */
    public static String buildUrl(String url, Context context) {
        if (url == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public static String getSignature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> commonParams() {
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        String mobile = prefs.get("user_mobile", "");
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> sign = new HashMap<>();
        sign.put("mobile", mobile);
        sign.put("auto_login_token", prefs.get("token", ""));
        sign.put("timestamp", timestamp);
        Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("timestamp", timestamp);
        params.put("platform", BaseApplication.platformCode);
        params.put("signature", getSignature(sign));
        return params;
    }
}
