/*
 * Caches strings in the SQLite table NET_DATA, keyed by key_param and stamped with the write time
 * in epoch milliseconds. Creating an instance first sweeps out rows older than twelve hours or
 * with an unreadable time. After that, getData reads rows and insertOrReplace writes them. Each
 * call opens the writable database from a lazily built DBHelper and closes it before returning.
 * exit drops that helper, so the next call builds a fresh one.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NetDataDAOImpl {

	private final String TAG = "NetDataDAOImpl";
	private DBHelper mDBHelpter = null;
	/**
	 * Shared instance, created by the first get() and reused after that.
	 */
	private static NetDataDAOImpl helper;

	/**
	 * The constructor is public, so a direct `new` also runs the sweep, and building an instance
	 * opens the database at once.
	 */
	public NetDataDAOImpl() {
		super();
		deleteOutmoded();
	}

	/**
	 * Being synchronized, two threads racing into the first call cannot each build an instance and
	 * each run the sweep.
	 */
	public synchronized static NetDataDAOImpl get() {
		if (helper == null) {
			helper = new NetDataDAOImpl();
		}
		return helper;
	}

	private DBHelper getHelpter() {
		if (mDBHelpter == null)
			mDBHelpter = new DBHelper(BaseApplication.appContext);

		return mDBHelpter;
	}

	/**
	 * Only clears the reference; getHelpter creates a new DBHelper on the next read or write.
	 */
	public synchronized void exit() {
		mDBHelpter = null;

	}

	/**
	 * Works in two passes: it collects the stale keys, closes the cursor, and only then deletes,
	 * so rows are never removed while the cursor is still walking the table.
	 */
	private void deleteOutmoded() {
		long nowTimeMillis = System.currentTimeMillis();
		SQLiteDatabase db = getHelpter().getWritableDatabase();
		String sql = "select * from NET_DATA ";
		Cursor c = db.rawQuery(sql, new String[] {});
		List<String> time_Item_List= new ArrayList<String>();
		while (c.moveToNext()) {
			long time = 0;
			String keyParam =c.getString(c.getColumnIndex("key_param"));
			String timeItem = c.getString(c.getColumnIndex("time"));
			try {
				time=Long.valueOf(timeItem);
				long age = nowTimeMillis - time;
				// 12*60*60*1000 is 43,200,000 ms and fits in an int. A row stamped at 1,000 is
				// removed once now reaches 43,201,001, where its age of 43,200,001 exceeds the
				// limit. A row exactly twelve hours old stays.
				if (age > 12 * 60 * 60 * 1000) {
					//清除大于12小时的数据
					time_Item_List.add(keyParam);
				}
			} catch (NumberFormatException e) {
				// A time that is not a decimal number, including a null column, also marks the row
				// for removal.
				time_Item_List.add(keyParam);
			}
		}
		c.close();
		for (int i = 0; i < time_Item_List.size(); i++) {
			String string = time_Item_List.get(i);
			String sql2 = "delete from NET_DATA where key_param = ? ";
			db.execSQL(sql2, new Object[] { string });
		}
		db.close();
	}

	/**
	 * Never returns null. An empty key, no matching row, or stored data that is null, empty or the
	 * literal text "null" all give "".
	 */
	public synchronized String getData(String keyParam) {
		String result = "";
		if (TextUtils.isEmpty(keyParam))
			return result;

		SQLiteDatabase db = getHelpter().getWritableDatabase();
		String sql = "select * from NET_DATA where key_param = ?  Limit 1";
		Cursor c = db.rawQuery(sql, new String[] { keyParam });
		// Because of LIMIT 1 this loop body runs at most once.
		while (c.moveToNext()) {
			result = c.getString(c.getColumnIndex("data"));
			if (result == null || TextUtils.isEmpty(result)
					|| "null".equals(result)) {
				result = "";

			}

		}
		c.close();
		db.close();
		Logger.log(TAG, "getData:" + result);
		return result;
	}

	/**
	 * Does nothing if key or data is empty, so an empty value is never cached. An existing row
	 * gets its data and time refreshed and keeps its note, while a new row gets an empty note. The
	 * existence check and the write happen inside one synchronized call.
	 */
	public synchronized void insertOrReplace(String keyParam, String data) {
		Logger.log(TAG, "insertOrReplace key_param:" + keyParam);
		Logger.log(TAG, "insertOrReplace data:" + data);

		if (TextUtils.isEmpty(keyParam) || TextUtils.isEmpty(data))
			return;

		SQLiteDatabase db = getHelpter().getWritableDatabase();

		String sql = "select * from NET_DATA where key_param = ?";
		Cursor c = db.rawQuery(sql, new String[] { keyParam });
		boolean isHasItem = c.moveToNext();
		c.close();

		Logger.log(TAG, "insertOrReplace isHasItem:" + isHasItem);
		// Stored as the decimal text of the current millis, which is the form deleteOutmoded
		// parses back with Long.valueOf.
		String nowTime = String.valueOf(System.currentTimeMillis());
		if (isHasItem) {
			db.execSQL("update NET_DATA set data = ?,time=? where key_param = ?",
					new Object[] { data,nowTime, keyParam});

		} else {
			db.execSQL(
					"insert into NET_DATA(key_param, data,time,note) values(?,?,?,?)",
					new Object[] { keyParam, data,nowTime,"" });

		}
		db.close();

	}

}
