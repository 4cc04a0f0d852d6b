package com.velletix.quanminsale.horizontal.main.manager;

import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的权限：第一次请求时从服务器取，之后用缓存；refresh() 重新取，退出登录时清空
 */
public class AuthManager {

    public interface AuthCallback {
        void onSuccess(AuthResponse.Auth auth);

        void onError(String msg);
    }

    private static final String URL_AUTH = "/app/my/my-auth";

    private static AuthManager instance;

    private AuthResponse.Auth auth;
    private boolean loading;
    private final List<AuthCallback> waiting = new ArrayList<>();

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public static synchronized void clear() {
        if (instance != null) {
            instance.auth = null;
        }
    }

    /** 有缓存时直接回调，否则请求服务器 */
    public void requestAuth(AuthCallback callback) {
        if (auth != null) {
            callback.onSuccess(auth);
            return;
        }
        waiting.add(callback);
        load();
    }

    /** 丢掉缓存重新请求 */
    public void refresh() {
        auth = null;
        load();
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        HttpClient.request(null, HttpClient.GET, URL_AUTH, new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                loading = false;
                auth = ((AuthResponse) response).getData();
                List<AuthCallback> callbacks = new ArrayList<>(waiting);
                waiting.clear();
                for (AuthCallback callback : callbacks) {
                    callback.onSuccess(auth);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loading = false;
                List<AuthCallback> callbacks = new ArrayList<>(waiting);
                waiting.clear();
                for (AuthCallback callback : callbacks) {
                    callback.onError(msg);
                }
            }
        }, AuthResponse.class);
    }
}
