package com.velletix.quanminsale.framework.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.NetDataDAOImpl;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：method 1 为 GET，2 为 POST(表单)。url 以 http 开头时原样使用，否则接在 BaseApplication.baseUrl 之后。
 * 返回的 JSON 中 state.code 为 10200 时成功，按 clazz 用 Gson 解析后交给 onSuccess(clazz 为 null 时交原文)；
 * 其它 code 交给 onFailure(code, msg)。
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    public static final int GET = 1;
    public static final int POST = 2;
    /** 服务器返回成功的状态码 */
    public static final int CODE_SUCCESS = 10200;
    /** 网络不通、超时 */
    public static final int CODE_NET_ERROR = -1;
    /** 返回内容无法解析 */
    public static final int CODE_PARSE_ERROR = -2;

    public static final Gson gson = new Gson();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cookieJar(new CookieHelper())
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResponseCallback {
        void onSuccess(Object response);

        void onFailure(int code, String msg);
    }

    public static void request(int method, String url, RequestParams params, ResponseCallback callback, Class clazz) {
        request(null, method, url, params, callback, clazz);
    }

    public static void post(int method, String url, RequestParams params, ResponseCallback callback, Class clazz) {
        request(null, method, url, params, callback, clazz);
    }

    public static void post(Context context, int method, String url, RequestParams params, ResponseCallback callback, Class clazz) {
        request(context, method, url, params, callback, clazz);
    }

    public static void request(final Context context, int method, String url, RequestParams params,
                               final ResponseCallback callback, final Class clazz) {
        final String fullUrl = resolveUrl(url);
        final Request request;
        try {
            request = buildRequest(method, fullUrl, params);
        } catch (IllegalArgumentException e) {
            deliverFailure(context, callback, CODE_NET_ERROR, "请求地址错误");
            return;
        }
        final String cacheKey = fullUrl + "?" + (params == null ? "" : params.toString());
        final boolean useCache = callback instanceof ListHttpCallback
                && ((ListHttpCallback) callback).getCacheMode() == CacheMode.PAGE_CACHE_AND_NET;
        Logger.log(TAG, request.method() + " " + fullUrl);
        if (useCache) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String cached = NetDataDAOImpl.get().getData(cacheKey);
                    if (TextUtils.isEmpty(cached)) {
                        return;
                    }
                    final Object data;
                    try {
                        data = clazz == null ? cached : gson.fromJson(cached, clazz);
                    } catch (Exception e) {
                        return;
                    }
                    post(context, new Runnable() {
                        @Override
                        public void run() {
                            ((ListHttpCallback) callback).onCacheLoaded(data);
                        }
                    });
                }
            }).start();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(TAG, "onFailure " + fullUrl + " " + e);
                deliverFailure(context, callback, CODE_NET_ERROR, "网络连接失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    Logger.log(TAG, "onFailure " + fullUrl + " " + e);
                    deliverFailure(context, callback, CODE_NET_ERROR, "网络连接失败，请检查网络");
                    return;
                }
                response.close();
                if (!response.isSuccessful()) {
                    deliverFailure(context, callback, response.code(), "服务器错误(" + response.code() + ")");
                    return;
                }
                int code = CODE_SUCCESS;
                String msg = "";
                try {
                    JsonElement json = new JsonParser().parse(body);
                    if (json.isJsonObject() && json.getAsJsonObject().has("state")
                            && json.getAsJsonObject().get("state").isJsonObject()) {
                        JsonObject state = json.getAsJsonObject().getAsJsonObject("state");
                        code = state.has("code") ? state.get("code").getAsInt() : CODE_SUCCESS;
                        msg = state.has("msg") && !state.get("msg").isJsonNull() ? state.get("msg").getAsString() : "";
                    }
                } catch (Exception e) {
                    if (clazz != null) {
                        deliverFailure(context, callback, CODE_PARSE_ERROR, "数据解析失败");
                        return;
                    }
                }
                if (code != CODE_SUCCESS) {
                    deliverFailure(context, callback, code, msg);
                    return;
                }
                final Object data;
                try {
                    data = clazz == null ? body : gson.fromJson(body, clazz);
                } catch (Exception e) {
                    Logger.log(TAG, "parse error " + fullUrl + " " + e);
                    deliverFailure(context, callback, CODE_PARSE_ERROR, "数据解析失败");
                    return;
                }
                if (useCache) {
                    NetDataDAOImpl.get().insertOrReplace(cacheKey, body);
                }
                post(context, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
            }
        });
    }

    private static String resolveUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            //设置了服务器地址(server_url)时其它主机的请求也发往该地址
            String serverUrl = PreferenceUtils.getInstance().get("server_url", "");
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (TextUtils.isEmpty(serverUrl) || httpUrl == null) {
                return url;
            }
            String query = httpUrl.encodedQuery();
            return serverUrl.replaceAll("/+$", "") + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
        }
        String base = BaseApplication.baseUrl == null ? "" : BaseApplication.baseUrl;
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base + url;
    }

    private static Request buildRequest(int method, String url, RequestParams params) {
        if (method == GET) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(HttpUrl.get(url)).post(body.build()).build();
    }

    private static void deliverFailure(Context context, final ResponseCallback callback, final int code, final String msg) {
        post(context, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** 页面已关闭时不再回调 */
    private static void post(final Context context, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                runnable.run();
            }
        });
    }
}
