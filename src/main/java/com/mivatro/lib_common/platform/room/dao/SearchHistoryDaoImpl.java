/*
 * Saves search history entries in search_history and lists them newest first by systemTime. insert
 * puts any number of beans into one transaction. getAll runs a sorted query and builds a bean from
 * each row, then sets its id separately.
 */
package com.mivatro.lib_common.platform.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryBean;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryBean = new EntityInsertionAdapter<SearchHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so a not-yet-saved bean with id 0 is inserted without an
        // explicit id. A nonzero id is written as given, and INSERT OR REPLACE replaces any
        // clashing row.
        return "INSERT OR REPLACE INTO `search_history`(`id`,`content`,`systemTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryBean value) {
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
  public void insert(SearchHistoryBean... search) {
    __db.beginTransaction();
    try {
      // Every search record passed in shares one transaction. Any failure leaves none of them
      // written.
      __insertionAdapterOfSearchHistoryBean.insert(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchHistoryBean> getAll() {
    final String _sql = "SELECT * FROM search_history ORDER BY systemTime DESC";
    // A zero-argument pooled query. The finally block closes the cursor and then releases the
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column indexes are resolved once. getColumnIndexOrThrow throws if a column is missing
      // rather than misreading rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSystemTime = _cursor.getColumnIndexOrThrow("systemTime");
      final List<SearchHistoryBean> _result = new ArrayList<SearchHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryBean _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpSystemTime;
        _tmpSystemTime = _cursor.getLong(_cursorIndexOfSystemTime);
        // The constructor takes content and systemTime only, so setId fills in the stored id
        // afterwards.
        _item = new SearchHistoryBean(_tmpContent,_tmpSystemTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // An empty table produces an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
