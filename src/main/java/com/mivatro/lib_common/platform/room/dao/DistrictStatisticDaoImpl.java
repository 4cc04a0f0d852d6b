/*
 * Stores map district statistics in map_districtStatistic and removes a city's rows that are out
 * of date. insertAll runs the insertion adapter over a list in one transaction. deleteByCityName
 * drops that city's rows whose update_time differs from the city's entry in map_update_history.
 * Running the delete after new rows are inserted and their time is recorded leaves only the newest
 * batch for the city.
 */
package com.mivatro.lib_common.platform.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.DistrictStatisticBean;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DistrictStatisticDaoImpl implements DistrictStatisticDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDistrictStatisticBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityName;

  public DistrictStatisticDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDistrictStatisticBean = new EntityInsertionAdapter<DistrictStatisticBean>(__db) {
      @Override
      public String createQuery() {
        // This table has no id column. INSERT OR REPLACE still overwrites any row that clashes on
        // a unique key. The seven bind indexes below follow this column order.
        return "INSERT OR REPLACE INTO `map_districtStatistic`(`lat`,`lng`,`region_id`,`region_name`,`total`,`city_name`,`update_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistrictStatisticBean value) {
        // Text fields bind NULL when their getter returns null. update_time at index 7 is always
        // bound as a number.
        if (value.getLat() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLng());
        }
        if (value.getRegion_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegion_id());
        }
        if (value.getRegion_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegion_name());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTotal());
        }
        if (value.getCity_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity_name());
        }
        stmt.bindLong(7, value.getUpdate_time());
      }
    };
    this.__preparedStmtOfDeleteByCityName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same city fills both placeholders. With no history row for the city, the subquery is
        // NULL, nothing compares as different, and no rows go. A null city matches nothing either.
        final String _query = "DELETE FROM map_districtStatistic where update_time != (SELECT update_time FROM map_update_history where city_name = (?)) AND city_name = (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<DistrictStatisticBean> data) {
    __db.beginTransaction();
    try {
      // The list is written as one unit. A failing bean skips setTransactionSuccessful, so
      // endTransaction rolls back the whole batch.
      __insertionAdapterOfDistrictStatisticBean.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCityName(String city_name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityName.acquire();
    __db.beginTransaction();
    try {
      if (city_name == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, city_name);
      }
      if (city_name == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, city_name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released even on error, so the next call can reuse the compiled
      // statement.
      __preparedStmtOfDeleteByCityName.release(_stmt);
    }
  }
}
