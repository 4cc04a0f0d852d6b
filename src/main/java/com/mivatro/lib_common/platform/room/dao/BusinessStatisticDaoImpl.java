/*
 * Stores map business statistics in map_businessStatistic and prunes a city's outdated rows.
 * insertAll writes a whole list in one transaction. deleteByCityName uses a reused delete
 * statement that compares each row's update_time with the time held for that city in
 * map_update_history. Suppose a caller inserts fresh rows and records their update_time in that
 * history table. A delete for that city then keeps only those fresh rows.
 */
package com.mivatro.lib_common.platform.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.BusinessStatisticBean;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BusinessStatisticDaoImpl implements BusinessStatisticDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBusinessStatisticBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityName;

  public BusinessStatisticDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each bean becomes one INSERT OR REPLACE. A row that clashes with an existing one on a unique
    // key replaces it instead of making the insert fail.
    this.__insertionAdapterOfBusinessStatisticBean = new EntityInsertionAdapter<BusinessStatisticBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `map_businessStatistic`(`id`,`lat`,`lng`,`name`,`total`,`city_name`,`update_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessStatisticBean value) {
        // A null getter value binds as NULL for every text column. update_time is bound as a
        // number with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLng());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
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
        // Both placeholders receive the same city. If the history has no row for that city, the
        // subquery yields NULL and the != test is never true, so nothing is deleted. A null city
        // also matches no rows.
        final String _query = "DELETE FROM map_businessStatistic where update_time != (SELECT update_time FROM map_update_history where city_name = (?)) AND city_name = (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<BusinessStatisticBean> data) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction. If any bean fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row.
      __insertionAdapterOfBusinessStatisticBean.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCityName(String cityName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityName.acquire();
    __db.beginTransaction();
    try {
      if (cityName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, cityName);
      }
      if (cityName == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, cityName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, so the shared compiled statement can be acquired
      // again after a failure.
      __preparedStmtOfDeleteByCityName.release(_stmt);
    }
  }
}
