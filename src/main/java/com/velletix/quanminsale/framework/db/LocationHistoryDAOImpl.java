/*
 * Reads and writes location records in the location_history table off the calling thread. Each
 * public method that reaches the database starts its own Thread and opens the writable database
 * from the inherited helper. There it runs one statement, closes the cursor and database in
 * finally, and reports through onMainSuccess or onMainError from BaseDAOHelper. Because every call
 * gets a separate thread, two calls made back to back may finish in either order. A read started
 * right after addHistory therefore need not see the new row.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.db.module.LocationHistory;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationHistoryDAOImpl extends BaseDAOHelper {

    private static LocationHistoryDAOImpl helper;

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private LocationHistoryDAOImpl() {

    }

    public static synchronized LocationHistoryDAOImpl get() {
        if (helper == null) {
            helper = new LocationHistoryDAOImpl();
        }
        return helper;
    }

    /**
     * 往数据库添加定位信息，结果会在主线程中返回
     */
    public void addHistory(final LocationHistory history, final ResultCallback<Boolean> callBack) {

        // A null record fails through the callback without starting a thread.
        if (history == null) {
            onMainError(callBack, "不能插入空历史!");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();

                    String sql = "insert into location_history(time,latitude,longitude,user_id,adress,qmmf_rent_house_order_id) values(?,?,?,?,?,?)";
                    // All six values go through StringUtils.nullToEmpty before binding;
                    // signing_step is not written here.
                    db.execSQL(sql, new Object[]{
                            StringUtils.nullToEmpty(history.getTime())
                            , StringUtils.nullToEmpty(history.getLatitude())
                            , StringUtils.nullToEmpty(history.getLongitude())
                            , StringUtils.nullToEmpty(history.getUser_id())
                            , StringUtils.nullToEmpty(history.getAdress())
                            , StringUtils.nullToEmpty(history.getQmmf_rent_house_order_id())
                    });
                    // Success is reported before the finally block closes the database.
                    onMainSuccess(callBack, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "插入历史失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }

            }
        }).start();

    }

    /**
     * 获得历史定位信息，结果会在主线程中返回
     */
    public void getLocationHistory(final ResultCallback<List<LocationHistory>> callBack) {

        // Passing a null user id makes the query return every row.
        getLocationHistory(null, callBack);
    }

    /**
     * 获得历史定位信息，结果会在主线程中返回
     */
    public void getLocationHistory(final String user_id, final ResultCallback<List<LocationHistory>> callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                List<LocationHistory> locationHistories = new ArrayList<>();

                SQLiteDatabase db = null;
                Cursor cursor = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    // 如果user_id不为空，就按user_id查询！
                    String sql = "select * from location_history" + (StringUtils.isEmpty(user_id) ? "" : " where user_id = ?");

                    // The argument array must match the optional placeholder: empty when there is
                    // no filter, one element when filtering. For user_id "42" the statement is
                    // "select * from location_history where user_id = ?" with {"42"}.
                    cursor = db.rawQuery(sql, StringUtils.isEmpty(user_id) ? new String[]{} : new String[]{user_id});
                    while (cursor.moveToNext()) {
                        String l_id = cursor.getString(cursor.getColumnIndex("l_id"));
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                        String adress = cursor.getString(cursor.getColumnIndex("adress"));
                        String signing_step = cursor.getString(cursor.getColumnIndex("signing_step"));
                        String qmmf_rent_house_order_id = cursor.getString(cursor.getColumnIndex("qmmf_rent_house_order_id"));

                        locationHistories.add(new LocationHistory(l_id, time, latitude, longitude, user_id, adress, signing_step, qmmf_rent_house_order_id));
                    }
                    // An empty table still succeeds, with an empty list.
                    onMainSuccess(callBack, locationHistories);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "获取定位历史失败！");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (db != null) {
                        db.close();
                    }
                }

            }
        }).start();


    }

    /**
     * 删除历史定位 ，，结果在主线程运行
     */
    public void removeHistory(final String h_id, final ResultCallback<Boolean> callBack) {

        // An empty id counts as success and touches nothing.
        if (StringUtils.isEmpty(h_id)) {
            onMainSuccess(callBack, true);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();
                    String sql = "delete from location_history where l_id = ?";
                    db.execSQL(sql, new Object[]{h_id});
                    onMainSuccess(callBack, true);

                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "删除任务失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }).start();
    }

    /**
     * 批量删除历史定位 ，，结果在主线程运行
     */
    public void removeHistory(final List<String> h_ids, final ResultCallback<Boolean> callBack) {

        // A null or empty list counts as success without a database call.
        if (h_ids == null || h_ids.size() == 0) {
            onMainSuccess(callBack, true);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = null;
                try {
                    db = getHelpter().getWritableDatabase();

                    String delete_list = "";
                    for (int i = 0; i < h_ids.size(); i++) {
                        // Joins the ids with commas and no trailing comma. For example, ["3", "7"]
                        // gives "3,7", which makes the statement "delete from location_history
                        // where l_id in ( 3,7 )".
                        delete_list += h_ids.get(i) + (i == h_ids.size() - 1 ? "" : ",");
                    }

                    String sql = "delete from location_history where l_id in ( " + delete_list + " )";
                    // The ids are already in the SQL text, so the argument array is empty.
                    db.execSQL(sql, new Object[]{});
                    onMainSuccess(callBack, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMainError(callBack, "删除任务失败！");
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }).start();
    }
}
