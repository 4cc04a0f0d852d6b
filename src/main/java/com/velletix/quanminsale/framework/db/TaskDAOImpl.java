/*
 * Stores tasks in the SQLite table task, with columns type, json_str and create_at, where
 * create_at serves as each task's lookup key. Each read or delete starts a new Thread and reports
 * back through the base class's onMainSuccess or onMainError. addTask first looks up rows with the
 * task's create_at and inserts only when that lookup finds none or fails. The insert path then
 * re-reads by create_at and hands the create_at of the last matching row to the caller's callback.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.db.module.XTask;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskDAOImpl extends BaseDAOHelper {
	private static TaskDAOImpl helper;

	public synchronized static TaskDAOImpl get() {
		if (helper == null) {
			helper = new TaskDAOImpl();
		}
		return helper;
	}

	/**
	 * The insert runs on whichever thread delivers the lookup callback, not on a thread of its
	 * own. Null fields are stored as empty strings, and the row is then re-read by create_at to
	 * produce the reported value.
	 */
	private void addNewTask(XTask task, final ResultCallback<String> callBack) {
		SQLiteDatabase writableDatabase = getHelpter().getWritableDatabase();
		writableDatabase.execSQL(
				"insert into task(type,json_str,create_at) values(?,?,?)",
				new Object[] { StringUtils.nullToEmpty(task.getType()),
						StringUtils.nullToEmpty(task.getJsonStr()),
						StringUtils.nullToEmpty(task.getCreate_at()) });
		getTasksAtCreate(task.getCreate_at(),
				new ResultCallback<List<XTask>>() {

					@Override
					public void onSuccess(List<XTask> result) {
						// Reports the create_at of the last row returned for that key.
						callBack.onSuccess(result.get(result.size() - 1)
								.getCreate_at());
					}

					@Override
					public void onError(String msg) {
						callBack.onError(msg);
					}
				});
	}

	/**
	 * Acts as a duplicate guard. If a row with the same create_at already exists, its create_at is
	 * reported and nothing is inserted; a failed lookup falls through to inserting.
	 */
	public void addTask(final XTask task, final ResultCallback<String> callBack) {
		if (task == null) {
			// A null task is reported through the callback rather than by throwing.
			onMainError(callBack, "不能插入空任务!");
			return;
		}

		getTasksAtCreate(task.getCreate_at(),
				new ResultCallback<List<XTask>>() {

					@Override
					public void onSuccess(List<XTask> result) {

						if (result != null && result.size() > 0)
							callBack.onSuccess(result.get(result.size() - 1)
									.getCreate_at());
						else
							addNewTask(task, callBack);
					}

					@Override
					public void onError(String msg) {
						addNewTask(task, callBack);
					}
				});
	}

	/**
	 * With a null type, the query has no filter and returns every task.
	 */
	public void getTasks(ResultCallback<List<XTask>> callBack) {
		getTasks(null, callBack);
	}

	public void getTasks(final String type,
			final ResultCallback<List<XTask>> callBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<XTask> result = new ArrayList<XTask>();
				SQLiteDatabase db = null;
				Cursor c = null;
				try {
					db = getHelpter().getWritableDatabase();
					// An empty type drops the where clause, so the argument array is empty too;
					// the count of `?` and arguments must match.
					String sql = "select * from task"
							+ (StringUtils.isEmpty(type) ? ""
									: " where type = ?");
					c = db.rawQuery(sql, StringUtils.isEmpty(type)
							? new String[] {} : new String[] { type });
					while (c.moveToNext()) {
						// This local shadows the type filter; the filter itself is only used
						// above, when building the query.
						String type = c.getString(c.getColumnIndex("type"));
						String js_str = c.getString(c
								.getColumnIndex("json_str"));
						String time = c.getString(c
								.getColumnIndex("create_at"));
						// XTask takes its arguments in the order type, create_at, json_str, which
						// is not the column order.
						result.add(new XTask(type, time, js_str));
					}
					// The callback is dispatched after every row is read. The cursor and database
					// are closed afterwards in finally, including on error.
					onMainSuccess(callBack, result);
				} catch (Exception e) {
					e.printStackTrace();
					onMainError(callBack, "读取任务失败！");
				} finally {
					if (c != null)
						c.close();
					if (db != null)
						db.close();
				}
			}
		}).start();
	}

	/**
	 * Same flow as getTasks, but filters on create_at; an empty create_at returns every row.
	 */
	public void getTasksAtCreate(final String create_at,
			final ResultCallback<List<XTask>> callBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<XTask> result = new ArrayList<XTask>();
				SQLiteDatabase db = null;
				Cursor c = null;
				try {
					db = getHelpter().getWritableDatabase();
					String sql = "select * from task"
							+ (StringUtils.isEmpty(create_at) ? ""
									: " where create_at = ?");
					c = db.rawQuery(sql, StringUtils.isEmpty(create_at)
							? new String[] {} : new String[] { create_at });
					while (c.moveToNext()) {
						String type = c.getString(c.getColumnIndex("type"));
						String js_str = c.getString(c
								.getColumnIndex("json_str"));
						String time = c.getString(c
								.getColumnIndex("create_at"));
						result.add(new XTask(type, time, js_str));
					}
					onMainSuccess(callBack, result);
				} catch (Exception e) {
					e.printStackTrace();
					onMainError(callBack, "读取任务失败！");
				} finally {
					if (c != null)
						c.close();
					if (db != null)
						db.close();
				}
			}
		}).start();
	}

	/**
	 * An empty key reports success without touching the database. A delete that matches no row
	 * also reports true.
	 */
	public void removeTask(final String create_at,
			final ResultCallback<Boolean> callBack) {
		if (StringUtils.isEmpty(create_at)) {
			onMainSuccess(callBack, true);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					SQLiteDatabase db = null;
					try {
						db = getHelpter().getWritableDatabase();
						db.execSQL("delete from task where create_at = ?",
								new Object[] { create_at });
						onMainSuccess(callBack, true);
					} catch (Exception e) {
						e.printStackTrace();
						onMainError(callBack, "删除任务失败！");
					} finally {
						if (db != null)
							db.close();
					}
				}
			}).start();
		}
	}
}
