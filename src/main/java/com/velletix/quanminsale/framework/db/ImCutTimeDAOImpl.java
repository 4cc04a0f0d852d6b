/*
 * Stores one cut time per mobile number in the IM_CUT_TIME table and reads it back. The shared
 * instance from get() builds a DBHelper the first time it is used. getTime and insertOrReplace are
 * both synchronized on that instance, and each opens the database, runs its statements and closes
 * it before returning. exit() only drops the helper reference, so the next call builds a fresh
 * one.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.log.Logger;

public class ImCutTimeDAOImpl {

    private final String TAG = "ImCutTimeDAOImpl";

    private DBHelper mDBHelpter = null;
    private static ImCutTimeDAOImpl helper;

    public static synchronized ImCutTimeDAOImpl get() {
        if (helper == null) {
            helper = new ImCutTimeDAOImpl();
        }
        return helper;
    }

    public ImCutTimeDAOImpl() {
    }

    /**
     * Created from the application context on first use; after exit() has cleared it, the next
     * call builds a new DBHelper.
     */
    private DBHelper getHelpter() {
        if (mDBHelpter == null) {
            mDBHelpter = new DBHelper(BaseApplication.appContext);
        }
        return mDBHelpter;
    }

    /**
     * 关闭DBHelper
     */
    public synchronized void exit() {
        mDBHelpter = null;
    }

    /**
     * 根据手机号，获得当前用户切单时间
     */
    public synchronized String getTime(String mobile) {
        // An empty or null mobile returns an empty string without opening the database.
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        String result = "";
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        // Limit 1 means the loop body runs at most once, so the result comes from a single row.
        // When no row exists the result stays "".
        Cursor cursor = db.rawQuery("select * from IM_CUT_TIME where mobile = ?  Limit 1",
                new String[]{mobile});
        while (cursor.moveToNext()) {

            result = cursor.getString(cursor.getColumnIndex("cut_time"));
            // A missing value and the literal text "null" both become an empty string, so callers
            // get either a stored time or "".
            if (TextUtils.isEmpty(result) || "null".equals(result)) {
                result = "";
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 保存或者更新切单时间
     */
    public synchronized void insertOrReplace(String mobile, String cutTime) {
        Logger.log(TAG, "insertOrReplace mobile:" + mobile + "  cutTime：" + cutTime, new Object[0]);
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        // The existence check runs before a separate update or insert, which keeps one row per
        // mobile as long as all writes go through here. The cursor is closed before the write.
        Cursor cursor = db.rawQuery("select * from IM_CUT_TIME where mobile = ?", new String[]{mobile});
        boolean isHasItem = false;
        while (cursor.moveToNext()) {
            isHasItem = true;
            break;
        }
        cursor.close();

        Logger.log(TAG, "insertOrReplace isHasItem:" + isHasItem, new Object[0]);
        if (isHasItem) {
            db.execSQL("update IM_CUT_TIME set cut_time = ? where mobile = ?",
                    new Object[]{cutTime, mobile});
        } else {
            db.execSQL("insert into IM_CUT_TIME(mobile,cut_time,note) values(?,?,?)",
                    new Object[]{mobile, cutTime, ""});
        }
        db.close();
    }
}
