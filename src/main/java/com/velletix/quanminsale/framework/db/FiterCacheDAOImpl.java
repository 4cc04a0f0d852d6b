/*
 * Stores, reads and trims rows of a fitercache SQLite table through one lazily created instance,
 * reporting results asynchronously. Each public method checks its arguments on the calling thread,
 * then starts a new worker thread. That thread opens the database from a lazily built DBHelper,
 * runs one statement or one transaction, and closes the database in a finally block. Outcomes go
 * to the caller's ResultCallback by posting to a Handler bound to the main looper, so callbacks
 * normally run on the main thread. Rows are stamped at insert with the current time in
 * milliseconds as text; getCache orders on that value and checkCacheMax trims on it.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterCache;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FiterCacheDAOImpl {

    /**
     * Single shared instance, built on the first call to get.
     */
    private static FiterCacheDAOImpl helper;
    /**
     * Built on first use by getHelpter and dropped by exit, so the next database call builds a
     * fresh one.
     */
    private DBHelper mDBHelpter = null;
    /**
     * Created on first use by getMainHandler and reused for every later callback post.
     */
    private Handler mainHandler;

    /**
     * Synchronized so two threads calling get for the first time cannot each build an instance.
     */
    public synchronized static FiterCacheDAOImpl get() {
        if (helper == null) {
            helper = new FiterCacheDAOImpl();
        }
        return helper;
    }

    /**
     * Uses the application context, so the helper does not hold on to any screen-level context.
     */
    private DBHelper getHelpter() {
        if (mDBHelpter == null) {
            mDBHelpter = new DBHelper(BaseApplication.appContext);
        }
        return mDBHelpter;
    }

    /** 插入 */
    public void addCache(final FiterCache cache, final ResultCallback<Boolean> callBack) {
        // With no callback there is nowhere to report, so the insert is skipped entirely.
        if (callBack == null) {
            return;
        }
        // A null row is reported as an error through the main thread instead of being thrown.
        if (cache == null) {
            onMainError(callBack, "不能插入空缓存!");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    db.acquireReference();
                    // f_time is the current epoch milliseconds turned into a String by
                    // concatenating with an empty string; the row's own time value is not used.
                    db.execSQL("insert into fitercache(f_time,f_type,f_key ,f_value,f_from) values(?,?,?,?,?)", new Object[]{"" + new Date().getTime(), cache.getfType(), cache.getfKey(), cache.getfValue(),
                            cache.getfFrom()});
                    // Success is posted only after execSQL returns; any SQL exception goes to the
                    // error path instead.
                    onMainSuccess(callBack, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "插入缓存失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }).start();
    }

    /** 批量插入 */
    public void addCaches(final List<FiterCache> caches, final ResultCallback<Boolean> callBack) {
        if (callBack == null) {
            return;
        }
        if (caches == null || caches.size() == 0) {
            onMainError(callBack, "不能插入空缓存!");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    db.acquireReference();
                    // One transaction for the whole list, so either every row is committed or none
                    // is.
                    db.beginTransaction();
                    for (FiterCache cache : caches) {
                        // The timestamp is read inside the loop, so rows in one batch may share a
                        // value or differ by a few milliseconds.
                        db.execSQL("insert into fitercache(f_time,f_type,f_key ,f_value,f_from) values(?,?,?,?,?)", new Object[]{"" + new Date().getTime(), cache.getfType(), cache.getfKey(), cache.getfValue(),
                                cache.getfFrom()});
                    }
                    db.setTransactionSuccessful();
                    // commits the transaction
                    db.endTransaction();
                    onMainSuccess(callBack, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ending the transaction without setTransactionSuccessful rolls back every row
                    // inserted so far in this batch.
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                    onMainError(callBack, "插入缓存失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }).start();
    }

    /** 检查缓存总数，如果超过上限，删除后面（旧）的缓存 */
    public void checkCacheMax(final int max) {
        // A zero or negative limit leaves the table untouched.
        if (max <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    db.acquireReference();
                    // The subquery sorts newest first and takes the single row at offset max-1,
                    // the max-th newest; rows strictly older than it are deleted. Example: max=3
                    // with times 5,4,3,2,1 picks 3 and deletes 2 and 1. Rows that tie on that time
                    // all survive, so more than max rows can remain. With fewer than max rows the
                    // subquery is empty, the comparison is NULL, and nothing is deleted.
                    db.execSQL("delete from fitercache where f_time < (select a.f_time from (select * from fitercache order by f_time desc limit ?,1) a)", new Object[]{(max - 1)});
                } catch (Exception e) {
                    // Failures are only printed; this method has no callback to report them.
                    e.printStackTrace();
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }).start();
    }

    /**
     * Only clears the reference; the next call builds a new DBHelper.
     */
    public synchronized void exit() {
        mDBHelpter = null;
    }

    /**
     * No source or type filter, newest 50 rows.
     */
    public void getCache(ResultCallback<List<FiterCache>> callBack) {
        getCache(null, null, 50, callBack);
    }

    /** 取得缓存，按时间降序排列，第一个为最新的缓存 */
    public void getCache(String from, ResultCallback<List<FiterCache>> callBack) {
        getCache(from, null, 50, callBack);

    }

    /** 取得缓存，按时间降序排列，第一个为最新的缓存 */
    public void getCache(final String from, final String type, final int max, final ResultCallback<List<FiterCache>> callBack) {
        // Unlike the insert methods, a null from or type is allowed and simply means no filter on
        // that column.
        if (callBack == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FiterCache> caches = new ArrayList<>();
                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    db.acquireReference();
                    // The clause is built step by step, and args are added in the same order as
                    // the ? placeholders. Example: from="a", type="b" gives "where f_from = ? and
                    // f_type = ? " with args [a, b].
                    String where = "";
                    List<String> args = new ArrayList<>();
                    if (!StringUtils.isEmpty(from)) {
                        where = "where f_from = ? ";
                        args.add(from);
                    }
                    if (!StringUtils.isEmpty(type)) {
                        if (where.length() > 0) {
                            where += "and ";
                        } else {
                            where = "where ";
                        }
                        where += "f_type = ? ";
                        args.add(type);
                    }
                    // max is concatenated into the SQL rather than bound; max=50 yields "limit
                    // 0,50".
                    Cursor cursor = db.rawQuery("select * from fitercache " + where + "order by f_time desc limit 0," + max, args.toArray(new String[0]));
                    while (cursor.moveToNext()) {
                        String f_time = cursor.getString(cursor.getColumnIndex("f_time"));
                        String f_type = cursor.getString(cursor.getColumnIndex("f_type"));
                        String f_key = cursor.getString(cursor.getColumnIndex("f_key"));
                        String f_value = cursor.getString(cursor.getColumnIndex("f_value"));
                        String f_from = cursor.getString(cursor.getColumnIndex("f_from"));
                        // The constructor takes time, type, from, key, value, which is not the
                        // column order read above.
                        FiterCache cache = new FiterCache(f_time, f_type, f_from, f_key, f_value);
                        caches.add(cache);
                    }
                    cursor.close();
                    // An empty list is a success, not an error.
                    onMainSuccess(callBack, caches);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "查询缓存失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }

            }
        }).start();
    }

    /** 取得缓存，按时间降序排列，第一个为最新的缓存 */
    public void getCache(String from, String type, ResultCallback<List<FiterCache>> callBack) {
        getCache(from, type, 50, callBack);
    }

    /** 是否存在key相同的缓存 */
    public void isHasCache(final String keys, final ResultCallback<Boolean> callBack) {
        if (callBack == null) {
            return;
        }
        // A null key is answered false at once and directly on the calling thread, not through the
        // main handler.
        if (keys == null) {
            callBack.onSuccess(false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    db.acquireReference();
                    Cursor cursor = db.rawQuery("select * from fitercache where f_key = ?", new String[]{keys});
                    // True when at least one row has this key; the row data itself is never read.
                    boolean found = cursor.moveToNext();
                    cursor.close();
                    onMainSuccess(callBack, found);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "插入缓存失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }

            }
        }).start();
    }

    /** 删除缓存 */
    public void removeCache(final String keys, final String from, final ResultCallback<Boolean> callBack) {
        if (callBack == null) {
            return;
        }
        // An empty key is treated as nothing to delete and reported as success without touching
        // the database.
        if (StringUtils.isEmpty(keys)) {
            onMainSuccess(callBack, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    db.acquireReference();
                    // String.valueOf turns a null from into the text "null", so the delete then
                    // only matches rows whose f_from is that literal text.
                    db.execSQL("delete from fitercache where f_key = ? and f_from = ?", new Object[]{keys, String.valueOf(from)});
                    onMainSuccess(callBack, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "插入缓存失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }

            }
        }).start();
    }

    /**
     * Bound to the main looper, so runnables posted from any worker thread run on the main thread.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        }
        return mainHandler;
    }

    /**
     * Posts the result to the callback on the main thread.
     */
    private <T> void onMainSuccess(final ResultCallback<T> callBack, final T result) {
        if (callBack == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Posts the message to onError on the main thread.
     */
    private void onMainError(final ResultCallback callBack, final String msg) {
        if (callBack == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(msg);
            }
        });
    }
}
