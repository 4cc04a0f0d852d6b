package com.velletix.quanminsale.framework.update;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载用的 GET 连接
 */
public class HttpUtil {

    public static HttpURLConnection createHttpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
