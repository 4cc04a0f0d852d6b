package com.velletix.quanminsale.framework.net;

import android.os.Handler;
import android.os.Looper;

import com.velletix.quanminsale.framework.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载(启动图、登录背景图等)，文件名由地址算出，同一地址总落到同一文件
 */
public class FileDownloadUtil {

    private static final String TAG = "FileDownloadUtil";
    private static FileDownloadUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private final List<Call> calls = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onFailure();

        void onSuccess(String path);
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new FileDownloadUtil();
        }
    }

    public static synchronized FileDownloadUtil getInstance() {
        init();
        return instance;
    }

    /** 取消未完成的下载 */
    public void clear() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    /**
     * 地址的 MD5 加上原扩展名；地址为空时抛出 IllegalArgumentException
     */
    public static String getFileName(String url) {
        if (url == null || url.trim().length() == 0) {
            throw new IllegalArgumentException("empty url");
        }
        String path = url;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            path = httpUrl.encodedPath();
        }
        String ext = "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1) {
            ext = path.substring(dot);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest)) + ext;
        } catch (Exception e) {
            return String.valueOf(url.hashCode()) + ext;
        }
    }

    public static void download(final String url, final String dir, final DownloadCallback callback) {
        getInstance().start(url, dir, callback);
    }

    private void start(final String url, final String dir, final DownloadCallback callback) {
        final File target;
        final Request request;
        try {
            target = new File(dir, getFileName(url));
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(callback);
            return;
        }
        final Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                remove(call);
                Logger.log(TAG, "download failed " + url + " " + e);
                fail(callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                remove(call);
                File tmp = new File(dir, target.getName() + ".tmp");
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("http " + response.code());
                    }
                    target.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("rename failed");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(target.getAbsolutePath());
                            }
                        }
                    });
                } catch (IOException e) {
                    tmp.delete();
                    Logger.log(TAG, "download failed " + url + " " + e);
                    fail(callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void remove(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    private void fail(final DownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
