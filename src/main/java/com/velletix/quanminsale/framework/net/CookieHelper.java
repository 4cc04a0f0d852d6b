package com.velletix.quanminsale.framework.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * HttpClient 的 Cookie 存储，网页打开前由 WebView 复制
 */
public class CookieHelper implements CookieJar {

    private static final List<Cookie> cookies = new ArrayList<>();

    public static List<Cookie> getCookies() {
        synchronized (cookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                if (it.next().expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                }
            }
            return new ArrayList<>(cookies);
        }
    }

    public static void clear() {
        synchronized (cookies) {
            cookies.clear();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        synchronized (cookies) {
            for (Cookie cookie : list) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
