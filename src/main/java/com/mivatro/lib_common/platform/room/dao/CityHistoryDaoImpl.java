/*
 * Keeps city history entries in city_history and reads them back newest first. insert writes any
 * number of beans in one transaction. getAll turns each row of a query sorted by systemTime,
 * largest first, back into a bean.
 */
package com.mivatro.lib_common.platform.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.CityHistoryBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityHistoryDaoImpl implements CityHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCityHistoryBean;

  public CityHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityHistoryBean = new EntityInsertionAdapter<CityHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a bean whose id is still 0 is written without
        // an explicit id. A nonzero id is written as given, and INSERT OR REPLACE swaps out any
        // row it clashes with.
        return "INSERT OR REPLACE INTO `city_history`(`id`,`content`,`systemTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityHistoryBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getSystemTime());
      }
    };
  }

  @Override
  public void insert(CityHistoryBean... record) {
    __db.beginTransaction();
    try {
      // All varargs records share one transaction. A failure on any record rolls back all of them.
      __insertionAdapterOfCityHistoryBean.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityHistoryBean> getAll() {
    final String _sql = "SELECT * FROM city_history ORDER BY systemTime DESC";
    // Borrows a pooled query with zero arguments. The finally block releases it after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if a column is missing, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSystemTime = _cursor.getColumnIndexOrThrow("systemTime");
      final List<CityHistoryBean> _result = new ArrayList<CityHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityHistoryBean _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpSystemTime;
        _tmpSystemTime = _cursor.getLong(_cursorIndexOfSystemTime);
        // The constructor takes only content and systemTime, so the id has to be set afterwards.
        _item = new CityHistoryBean(_tmpContent,_tmpSystemTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
