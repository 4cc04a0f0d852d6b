/*
 * Opens one SQLite database per user at schema version 4. It holds the IM chat, list and cut-time
 * tables plus the filter cache, network data, task and location history tables. The insert,
 * delete, update and query wrappers pass straight through to the writable or readable database.
 * The file name is fixed when an instance is built, so the user must be known before the helper is
 * created.
 */
package com.velletix.quanminsale.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velletix.quanminsale.framework.base.BaseApplication;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on existing
     * databases.
     */
    private static final int version = 4;

    public DBHelper(Context context) {
        super(context, getDBName(), null, version);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return this.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * Returns the new row id, or -1 when the insert fails. For example, a duplicate mobile in
     * IM_LIST or IM_CUT_TIME, or a duplicate key_param in NET_DATA, breaks a UNIQUE constraint.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return this.getWritableDatabase().insert(table, nullColumnHack, values);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String imChatSQL = "CREATE TABLE IF NOT EXISTS IM_CHAT(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "msg_id VARCHAR(36),client_id VARCHAR(36),send_mobile VARCHAR(36),receive_mobile VARCHAR(36),type VARCHAR(10),content VARCHAR(500)," +
                "other VARCHAR(20),upload VARCHAR(2),time VARCHAR(20),is_read VARCHAR(2),note VARCHAR(50))";

        String imListSQL = "CREATE TABLE IF NOT EXISTS IM_LIST(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_id VARCHAR(36),name VARCHAR(50),mobile VARCHAR(50) NOT NULL UNIQUE,sex VARCHAR(50),pic VARCHAR(50),type VARCHAR(10)," +
                "content VARCHAR(500),look VARCHAR(20),time VARCHAR(20),note VARCHAR(50))";

        String imCutTimeSQL = "CREATE TABLE IF NOT EXISTS IM_CUT_TIME(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mobile VARCHAR(50) NOT NULL UNIQUE,cut_time VARCHAR(20),note VARCHAR(50))";

        // A fresh database gets all seven tables here; onUpgrade is not involved.
        db.execSQL(imChatSQL);
        db.execSQL(imListSQL);
        db.execSQL(imCutTimeSQL);
        db.execSQL(fiterCacheTableSQLStr());
        db.execSQL(netDataSQLStr());
        db.execSQL(taskTableSQLStr());
        db.execSQL(locationHistoryTableSQLStr());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through, so each later step also runs. From version 1 the four later tables
        // are created, from 2 NET_DATA, task and location_history, and from 3 only the last two.
        // Every statement uses IF NOT EXISTS, so a table that already exists is left as is.
        switch (oldVersion) {
            case 1:
                db.execSQL(fiterCacheTableSQLStr());
            case 2:
                db.execSQL(netDataSQLStr());
            case 3:
                db.execSQL(taskTableSQLStr());
                db.execSQL(locationHistoryTableSQLStr());
                break;
            default:
                break;
        }
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy, String limit) {
        return this.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return this.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    /**
     * 根据用户id生成数据库名字
     */
    private static String getDBName() {
        // Example: user id 42 gives db_42_data.db. With no user info, the shared name db_0_data.db
        // is used.
        if (BaseApplication.getUserInfo() != null) {
            return "db_" + BaseApplication.getUserInfo().getId() + "_data.db";
        }
        return "db_0_data.db";
    }

    /**
     * The four table statements are shared by onCreate and onUpgrade, so upgraded and fresh
     * databases get the same definitions.
     */
    public static String fiterCacheTableSQLStr() {
        return "create table if not exists fitercache(f_id int auto_increment primary key," +
                "f_time varchar(20),f_type varchar(20),f_key text,f_value text,f_from varchar(20))";
    }

    public static String netDataSQLStr() {
        return "CREATE TABLE IF NOT EXISTS NET_DATA(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key_param VARCHAR(50) NOT NULL UNIQUE,data VARCHAR(200),time VARCHAR(20),note VARCHAR(50))";
    }

    public static String taskTableSQLStr() {
        return "create table if not exists task(t_id int auto_increment primary key," +
                "create_at varchar(20),type varchar(20),json_str text" +
                ")";
    }

    public static String locationHistoryTableSQLStr() {
        return "create table if not exists location_history(l_id int auto_increment primary key," +
                "time varchar(20),signing_step varchar(20),latitude varchar(20),longitude varchar(20)," +
                "user_id varchar(20),qmmf_rent_house_order_id varchar(20),adress text" +
                ")";
    }

}
