/*
 * Records, per city, the update_time that the map tables' delete queries compare against, and
 * reads those records back by city name. insert writes one bean inside a transaction.
 * getByCityName runs a one-argument query and maps each matching row to a bean.
 */
package com.mivatro.lib_common.platform.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.MapUpDateBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapUpdateHistoryDaoImpl implements MapUpdateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMapUpDateBean;

  public MapUpdateHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapUpDateBean = new EntityInsertionAdapter<MapUpDateBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a new record overwrite an existing row it clashes with on a
        // unique key instead of failing.
        return "INSERT OR REPLACE INTO `map_update_history`(`city_name`,`update_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapUpDateBean value) {
        if (value.getCity_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCity_name());
        }
        // update_time is bound as a number with no null check, so a stored record always carries a
        // time value.
        stmt.bindLong(2, value.getUpdate_time());
      }
    };
  }

  @Override
  public void insert(MapUpDateBean data) {
    __db.beginTransaction();
    try {
      // The single insert is wrapped in a transaction. It is committed only if it completes
      // without throwing.
      __insertionAdapterOfMapUpDateBean.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MapUpDateBean> getByCityName(String city_name) {
    final String _sql = "SELECT * FROM map_update_history where city_name = (?)";
    // The pooled query is sized for exactly one argument, bound at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null city binds NULL. city_name = NULL is never true, so the result is then an empty list.
    if (city_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city_name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final List<MapUpDateBean> _result = new ArrayList<MapUpDateBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapUpDateBean _item;
        final String _tmpCity_name;
        _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Both columns go through the constructor. A city with no record yields an empty list,
        // never null.
        _item = new MapUpDateBean(_tmpCity_name,_tmpUpdate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
