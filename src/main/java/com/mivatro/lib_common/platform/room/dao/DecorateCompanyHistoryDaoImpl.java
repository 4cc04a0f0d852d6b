/*
 * Saves decorate company history entries in decorate_company_history and returns them with the
 * largest systemTime first. insert wraps any number of beans in a single transaction. getAll reads
 * every row through a cursor and rebuilds a bean from each one.
 */
package com.mivatro.lib_common.platform.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.DecorateCompanyHistoryBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DecorateCompanyHistoryDaoImpl implements DecorateCompanyHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDecorateCompanyHistoryBean;

  public DecorateCompanyHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDecorateCompanyHistoryBean = new EntityInsertionAdapter<DecorateCompanyHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // A bound id of 0 becomes NULL through nullif, so a bean with id 0 is written without an
        // explicit id. Any other id is written unchanged, and INSERT OR REPLACE overwrites a
        // clashing row.
        return "INSERT OR REPLACE INTO `decorate_company_history`(`id`,`content`,`systemTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DecorateCompanyHistoryBean value) {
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
  public void insert(DecorateCompanyHistoryBean... record) {
    __db.beginTransaction();
    try {
      // One transaction covers every record passed in. An exception before
      // setTransactionSuccessful makes endTransaction undo them all.
      __insertionAdapterOfDecorateCompanyHistoryBean.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DecorateCompanyHistoryBean> getAll() {
    final String _sql = "SELECT * FROM decorate_company_history ORDER BY systemTime DESC";
    // The pooled query has no placeholders, hence the argument count of 0. It is released in
    // finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column indexes are looked up once before the loop. A missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSystemTime = _cursor.getColumnIndexOrThrow("systemTime");
      final List<DecorateCompanyHistoryBean> _result = new ArrayList<DecorateCompanyHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DecorateCompanyHistoryBean _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpSystemTime;
        _tmpSystemTime = _cursor.getLong(_cursorIndexOfSystemTime);
        // Only content and systemTime go through the constructor. The id is read next and set on
        // the built bean.
        _item = new DecorateCompanyHistoryBean(_tmpContent,_tmpSystemTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // When no rows exist, the caller receives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
