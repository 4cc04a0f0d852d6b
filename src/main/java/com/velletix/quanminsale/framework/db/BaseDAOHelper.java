/*
 * Base for DAO classes: lazily builds one DBHelper from the application context and posts result
 * callbacks to the main thread. DBHelper picks its database file from the current user when it is
 * constructed, so calling exit() and then getHelpter() opens the file for whoever is logged in at
 * that point.
 */
package com.velletix.quanminsale.framework.db;

import android.os.Handler;
import android.os.Looper;

import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseApplication;

public class BaseDAOHelper {

    protected DBHelper mDBHelpter = null;

    public synchronized void exit() {
        mDBHelpter = null;
    }

    public DBHelper getHelpter() {
        if (mDBHelpter == null) {
            mDBHelpter = new DBHelper(BaseApplication.appContext);
        }
        return mDBHelpter;
    }

    private Handler mainHandler;

    protected Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        } else {
            return mainHandler;
        }
    }

    /**
     * 异步返回的时候使用MainHandler
     */
    protected void onMainError(final ResultCallback callBack, final String errorString) {
        // A null callback is ignored. Otherwise the error is delivered on the main thread, so
        // workers may call this directly.
        if (callBack == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(errorString);
            }
        });
    }

    protected <T> void onMainSuccess(final ResultCallback<T> callBack, final T object) {
        // Same as onMainError: a null callback is skipped and the success value is posted to the
        // main thread.
        if (callBack == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(object);
            }
        });
    }
}
