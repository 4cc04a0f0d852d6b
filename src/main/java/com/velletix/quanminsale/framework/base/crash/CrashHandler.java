package com.velletix.quanminsale.framework.base.crash;

import android.os.Handler;
import android.os.Looper;

/**
 * 捕获未处理异常：交给回调后主线程继续运行消息循环，子线程异常只回调
 */
public class CrashHandler {

    public interface ExceptionCallback {
        void onException(Thread thread, Throwable throwable);
    }

    private static boolean installed = false;

    public static synchronized void install(final ExceptionCallback callback) {
        if (installed) {
            return;
        }
        installed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (callback != null) {
                            callback.onException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (callback != null) {
                    callback.onException(t, e);
                }
            }
        });
    }
}
