/*
 * Writes map projects to map_project and prunes a city's rows whose update_time differs from the
 * city's entry in map_update_history. The insertion adapter turns each ProjectBean into fourteen
 * bound values and converts its two list fields to strings through GsonConverters first. insertAll
 * applies the adapter to a list in one transaction. deleteByCityName runs one reused delete
 * statement. Inserting a city's new rows and recording their update_time before the delete leaves
 * only that batch for the city.
 */
package com.mivatro.lib_common.platform.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivatro.lib_common.bean.db.ProjectBean;
import com.mivatro.lib_common.platform.room.converter.GsonConverters;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDaoImpl implements ProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProjectBean;

  // One converter instance belongs to this DAO and is used by every bind call for the two list
  // columns.
  private final GsonConverters converter = new GsonConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityName;

  public ProjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProjectBean = new EntityInsertionAdapter<ProjectBean>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes bind indexes 1 to 14 below. Adding or moving a column means
        // changing both the SQL and the bind calls.
        return "INSERT OR REPLACE INTO `map_project`(`id`,`lat`,`lng`,`name`,`project_commission_arr`,`project_imgs`,`project_type`,`show_commission`,`commission_explain`,`is_charge`,`city_name`,`update_time`,`is_collaborate`,`is_coupon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectBean value) {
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
        final String _tmp;
        // The commission list is turned into a string for column 5. If the converter returns null,
        // NULL is stored.
        _tmp = converter.fromProjectCommissionList(value.getProject_commission_arr());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        // The image list goes through the same kind of conversion for column 6. A null result is
        // bound as NULL.
        _tmp_1 = converter.fromStringList(value.getProject_imgs());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getProject_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProject_type());
        }
        if (value.getShow_commission() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShow_commission());
        }
        if (value.getCommission_explain() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCommission_explain());
        }
        // is_charge, is_collaborate and is_coupon are string values, stored as text or NULL like
        // the other text fields.
        if (value.is_charge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.is_charge());
        }
        if (value.getCity_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCity_name());
        }
        // update_time is bound as a number without a null check. Every row therefore has a value
        // for the delete query to compare.
        stmt.bindLong(12, value.getUpdate_time());
        if (value.is_collaborate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.is_collaborate());
        }
        if (value.is_coupon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.is_coupon());
        }
      }
    };
    this.__preparedStmtOfDeleteByCityName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders receive the same city. A city missing from the history makes the
        // subquery NULL, so nothing is deleted. A null city matches no row.
        final String _query = "DELETE FROM map_project where update_time != (SELECT update_time FROM map_update_history where city_name = (?)) AND city_name = (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ProjectBean> data) {
    __db.beginTransaction();
    try {
      // All projects are written in one transaction. A failure on any of them rolls back the
      // entire list.
      __insertionAdapterOfProjectBean.insert(data);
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
      // The release sits in finally, so the shared statement can be reused after a failed delete.
      __preparedStmtOfDeleteByCityName.release(_stmt);
    }
  }
}
