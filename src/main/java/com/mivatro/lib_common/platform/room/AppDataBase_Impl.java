/*
 * Defines the SQLite schema for eight tables and hands out lazily built DAO objects that work on
 * it: three history lists of unique text entries with a timestamp, four map caches, and a table
 * keyed by userId. createOpenHelper wires a RoomOpenHelper delegate into the configured open
 * helper factory. That delegate creates or drops every table, checks each table's real shape after
 * a migration, and on open stores the connection and starts the invalidation tracker.
 * createInvalidationTracker and clearAllTables must name the same tables the delegate creates.
 * Each DAO accessor caches its instance in a volatile field using double-checked locking on this
 * object.
 */
package com.mivatro.lib_common.platform.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mivatro.lib_common.platform.room.dao.BusinessStatisticDao;
import com.mivatro.lib_common.platform.room.dao.BusinessStatisticDaoImpl;
import com.mivatro.lib_common.platform.room.dao.CityHistoryDao;
import com.mivatro.lib_common.platform.room.dao.CityHistoryDaoImpl;
import com.mivatro.lib_common.platform.room.dao.DecorateCompanyHistoryDao;
import com.mivatro.lib_common.platform.room.dao.DecorateCompanyHistoryDaoImpl;
import com.mivatro.lib_common.platform.room.dao.DistrictStatisticDao;
import com.mivatro.lib_common.platform.room.dao.DistrictStatisticDaoImpl;
import com.mivatro.lib_common.platform.room.dao.MapUpdateDao;
import com.mivatro.lib_common.platform.room.dao.MapUpdateHistoryDaoImpl;
import com.mivatro.lib_common.platform.room.dao.ProjectDao;
import com.mivatro.lib_common.platform.room.dao.ProjectDaoImpl;
import com.mivatro.lib_common.platform.room.dao.SearchHistoryDao;
import com.mivatro.lib_common.platform.room.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class whose accessors supply the DAO implementations declared abstract in
 * AppDataBase.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Null until searchHistoryDao first runs. It is volatile so a thread reading it outside the lock
   * sees a fully constructed instance or null, never a half-built one.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile CityHistoryDao _cityHistoryDao;

  private volatile DistrictStatisticDao _districtStatisticDao;

  private volatile BusinessStatisticDao _businessStatisticDao;

  private volatile ProjectDao _projectDao;

  /**
   * Caches the MapUpdateHistoryDaoImpl returned by mapUpdateDao.
   */
  private volatile MapUpdateDao _mapUpdateHistoryDao;

  /**
   * Caches the instance returned by decorateCompanyHistoryDao.
   */
  private volatile DecorateCompanyHistoryDao _mediumWorkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version this delegate describes. The two strings after the delegate are
    // the identity hash and a legacy hash, which RoomOpenHelper compares with the value stored in
    // room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The statements below must stay in step with validateMigration, which expects exactly
        // these columns, nullability, keys and indexes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `systemTime` INTEGER NOT NULL)");
        // Makes content unique, so inserting the same text twice conflicts. What happens then
        // depends on the DAO's conflict strategy. SQLite treats NULLs as distinct here, so several
        // rows may have a null content.
        _db.execSQL("CREATE UNIQUE INDEX `index_search_history_content` ON `search_history` (`content`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `systemTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_city_history_content` ON `city_history` (`content`)");
        // Coordinates and totals are stored as TEXT, not numbers. region_id is the primary key, so
        // there is at most one row per region.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_districtStatistic` (`lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `region_id` TEXT NOT NULL, `region_name` TEXT NOT NULL, `total` TEXT NOT NULL, `city_name` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`region_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_businessStatistic` (`id` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `name` TEXT NOT NULL, `total` TEXT NOT NULL, `city_name` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Six of the fourteen columns are nullable, including city_name, which is NOT NULL in the
        // two statistic tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_project` (`id` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `name` TEXT NOT NULL, `project_commission_arr` TEXT NOT NULL, `project_imgs` TEXT NOT NULL, `project_type` TEXT NOT NULL, `show_commission` TEXT, `commission_explain` TEXT, `is_charge` TEXT, `city_name` TEXT, `update_time` INTEGER NOT NULL, `is_collaborate` TEXT, `is_coupon` TEXT, PRIMARY KEY(`id`))");
        // Keyed by city_name alone, so each city has at most one update_time row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_update_history` (`city_name` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`city_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `decorate_company_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `systemTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_decorate_company_history_content` ON `decorate_company_history` (`content`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `medium_work` (`userId` TEXT NOT NULL, `goToWorkTime` TEXT NOT NULL, `afterWorkTime` TEXT NOT NULL, `is_had_open` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Records the schema identity hash in a single fixed-id row. INSERT OR REPLACE overwrites
        // that row rather than adding a second one if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"de2104cf51886d74afd6661c41bb6849\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the eight entity tables and leaves room_master_table in place. Dropping a
        // table also removes its indexes, so the index statements in createAllTables, which lack
        // IF NOT EXISTS, will not collide afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `city_history`");
        _db.execSQL("DROP TABLE IF EXISTS `map_districtStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `map_businessStatistic`");
        _db.execSQL("DROP TABLE IF EXISTS `map_project`");
        _db.execSQL("DROP TABLE IF EXISTS `map_update_history`");
        _db.execSQL("DROP TABLE IF EXISTS `decorate_company_history`");
        _db.execSQL("DROP TABLE IF EXISTS `medium_work`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for the base class, then sets up the invalidation tracker on
        // it before any registered onOpen callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column is built from name, declared type, not-null flag and primary key
        // position. Position 1 marks the first primary key column, and 0 marks a column outside
        // the key.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSearchHistory.put("systemTime", new TableInfo.Column("systemTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
        // The expected index records the unique flag and its column list. A migration that creates
        // a non-unique index on content therefore fails the check.
        _indicesSearchHistory.add(new TableInfo.Index("index_search_history_content", true, Arrays.asList("content")));
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        // TableInfo.equals compares the table name, columns, foreign keys and indexes with what
        // TableInfo.read found in the file. Any difference aborts opening with both descriptions
        // in the message.
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.mivatro.lib_common.bean.db.SearchHistoryBean).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Same shape as search_history: autoincrement id, nullable content under a unique index,
        // and required systemTime.
        final HashMap<String, TableInfo.Column> _columnsCityHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsCityHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCityHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsCityHistory.put("systemTime", new TableInfo.Column("systemTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityHistory = new HashSet<TableInfo.Index>(1);
        _indicesCityHistory.add(new TableInfo.Index("index_city_history_content", true, Arrays.asList("content")));
        final TableInfo _infoCityHistory = new TableInfo("city_history", _columnsCityHistory, _foreignKeysCityHistory, _indicesCityHistory);
        final TableInfo _existingCityHistory = TableInfo.read(_db, "city_history");
        if (! _infoCityHistory.equals(_existingCityHistory)) {
          throw new IllegalStateException("Migration didn't properly handle city_history(com.mivatro.lib_common.bean.db.CityHistoryBean).\n"
                  + " Expected:\n" + _infoCityHistory + "\n"
                  + " Found:\n" + _existingCityHistory);
        }
        // Seven required columns with no indexes. region_id is the only primary key column
        // (position 1), matching PRIMARY KEY(`region_id`) in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMapDistrictStatistic = new HashMap<String, TableInfo.Column>(7);
        _columnsMapDistrictStatistic.put("lat", new TableInfo.Column("lat", "TEXT", true, 0));
        _columnsMapDistrictStatistic.put("lng", new TableInfo.Column("lng", "TEXT", true, 0));
        _columnsMapDistrictStatistic.put("region_id", new TableInfo.Column("region_id", "TEXT", true, 1));
        _columnsMapDistrictStatistic.put("region_name", new TableInfo.Column("region_name", "TEXT", true, 0));
        _columnsMapDistrictStatistic.put("total", new TableInfo.Column("total", "TEXT", true, 0));
        _columnsMapDistrictStatistic.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0));
        _columnsMapDistrictStatistic.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapDistrictStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapDistrictStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapDistrictStatistic = new TableInfo("map_districtStatistic", _columnsMapDistrictStatistic, _foreignKeysMapDistrictStatistic, _indicesMapDistrictStatistic);
        final TableInfo _existingMapDistrictStatistic = TableInfo.read(_db, "map_districtStatistic");
        if (! _infoMapDistrictStatistic.equals(_existingMapDistrictStatistic)) {
          throw new IllegalStateException("Migration didn't properly handle map_districtStatistic(com.mivatro.lib_common.bean.db.DistrictStatisticBean).\n"
                  + " Expected:\n" + _infoMapDistrictStatistic + "\n"
                  + " Found:\n" + _existingMapDistrictStatistic);
        }
        // Like the district table, but keyed by a TEXT id and carrying a name instead of a region
        // id and name.
        final HashMap<String, TableInfo.Column> _columnsMapBusinessStatistic = new HashMap<String, TableInfo.Column>(7);
        _columnsMapBusinessStatistic.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMapBusinessStatistic.put("lat", new TableInfo.Column("lat", "TEXT", true, 0));
        _columnsMapBusinessStatistic.put("lng", new TableInfo.Column("lng", "TEXT", true, 0));
        _columnsMapBusinessStatistic.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMapBusinessStatistic.put("total", new TableInfo.Column("total", "TEXT", true, 0));
        _columnsMapBusinessStatistic.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0));
        _columnsMapBusinessStatistic.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapBusinessStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapBusinessStatistic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapBusinessStatistic = new TableInfo("map_businessStatistic", _columnsMapBusinessStatistic, _foreignKeysMapBusinessStatistic, _indicesMapBusinessStatistic);
        final TableInfo _existingMapBusinessStatistic = TableInfo.read(_db, "map_businessStatistic");
        if (! _infoMapBusinessStatistic.equals(_existingMapBusinessStatistic)) {
          throw new IllegalStateException("Migration didn't properly handle map_businessStatistic(com.mivatro.lib_common.bean.db.BusinessStatisticBean).\n"
                  + " Expected:\n" + _infoMapBusinessStatistic + "\n"
                  + " Found:\n" + _existingMapBusinessStatistic);
        }
        // Fourteen columns. The not-null flags here must match the NOT NULL markers in
        // createAllTables column by column, or opening after a migration throws.
        final HashMap<String, TableInfo.Column> _columnsMapProject = new HashMap<String, TableInfo.Column>(14);
        _columnsMapProject.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMapProject.put("lat", new TableInfo.Column("lat", "TEXT", true, 0));
        _columnsMapProject.put("lng", new TableInfo.Column("lng", "TEXT", true, 0));
        _columnsMapProject.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMapProject.put("project_commission_arr", new TableInfo.Column("project_commission_arr", "TEXT", true, 0));
        _columnsMapProject.put("project_imgs", new TableInfo.Column("project_imgs", "TEXT", true, 0));
        _columnsMapProject.put("project_type", new TableInfo.Column("project_type", "TEXT", true, 0));
        _columnsMapProject.put("show_commission", new TableInfo.Column("show_commission", "TEXT", false, 0));
        _columnsMapProject.put("commission_explain", new TableInfo.Column("commission_explain", "TEXT", false, 0));
        _columnsMapProject.put("is_charge", new TableInfo.Column("is_charge", "TEXT", false, 0));
        _columnsMapProject.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0));
        _columnsMapProject.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsMapProject.put("is_collaborate", new TableInfo.Column("is_collaborate", "TEXT", false, 0));
        _columnsMapProject.put("is_coupon", new TableInfo.Column("is_coupon", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapProject = new TableInfo("map_project", _columnsMapProject, _foreignKeysMapProject, _indicesMapProject);
        final TableInfo _existingMapProject = TableInfo.read(_db, "map_project");
        if (! _infoMapProject.equals(_existingMapProject)) {
          throw new IllegalStateException("Migration didn't properly handle map_project(com.mivatro.lib_common.bean.db.ProjectBean).\n"
                  + " Expected:\n" + _infoMapProject + "\n"
                  + " Found:\n" + _existingMapProject);
        }
        // Two columns, both required, with city_name as the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsMapUpdateHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsMapUpdateHistory.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 1));
        _columnsMapUpdateHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapUpdateHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapUpdateHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapUpdateHistory = new TableInfo("map_update_history", _columnsMapUpdateHistory, _foreignKeysMapUpdateHistory, _indicesMapUpdateHistory);
        final TableInfo _existingMapUpdateHistory = TableInfo.read(_db, "map_update_history");
        if (! _infoMapUpdateHistory.equals(_existingMapUpdateHistory)) {
          throw new IllegalStateException("Migration didn't properly handle map_update_history(com.mivatro.lib_common.bean.db.MapUpDateBean).\n"
                  + " Expected:\n" + _infoMapUpdateHistory + "\n"
                  + " Found:\n" + _existingMapUpdateHistory);
        }
        // The third table with the id/content/systemTime layout and its own unique content index.
        final HashMap<String, TableInfo.Column> _columnsDecorateCompanyHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsDecorateCompanyHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDecorateCompanyHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsDecorateCompanyHistory.put("systemTime", new TableInfo.Column("systemTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDecorateCompanyHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDecorateCompanyHistory = new HashSet<TableInfo.Index>(1);
        _indicesDecorateCompanyHistory.add(new TableInfo.Index("index_decorate_company_history_content", true, Arrays.asList("content")));
        final TableInfo _infoDecorateCompanyHistory = new TableInfo("decorate_company_history", _columnsDecorateCompanyHistory, _foreignKeysDecorateCompanyHistory, _indicesDecorateCompanyHistory);
        final TableInfo _existingDecorateCompanyHistory = TableInfo.read(_db, "decorate_company_history");
        if (! _infoDecorateCompanyHistory.equals(_existingDecorateCompanyHistory)) {
          throw new IllegalStateException("Migration didn't properly handle decorate_company_history(com.mivatro.lib_common.bean.db.DecorateCompanyHistoryBean).\n"
                  + " Expected:\n" + _infoDecorateCompanyHistory + "\n"
                  + " Found:\n" + _existingDecorateCompanyHistory);
        }
        // Four required TEXT columns keyed by userId, with no indexes.
        final HashMap<String, TableInfo.Column> _columnsMediumWork = new HashMap<String, TableInfo.Column>(4);
        _columnsMediumWork.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsMediumWork.put("goToWorkTime", new TableInfo.Column("goToWorkTime", "TEXT", true, 0));
        _columnsMediumWork.put("afterWorkTime", new TableInfo.Column("afterWorkTime", "TEXT", true, 0));
        _columnsMediumWork.put("is_had_open", new TableInfo.Column("is_had_open", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediumWork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediumWork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediumWork = new TableInfo("medium_work", _columnsMediumWork, _foreignKeysMediumWork, _indicesMediumWork);
        final TableInfo _existingMediumWork = TableInfo.read(_db, "medium_work");
        if (! _infoMediumWork.equals(_existingMediumWork)) {
          throw new IllegalStateException("Migration didn't properly handle medium_work(com.mivatro.lib_common.bean.db.MediumWorkBean).\n"
                  + " Expected:\n" + _infoMediumWork + "\n"
                  + " Found:\n" + _existingMediumWork);
        }
      }
    }, "de2104cf51886d74afd6661c41bb6849", "60aa4aedd7d27fdcc6b64830b278193b");
    // Passes the context and database name from the Room configuration, plus the callback built
    // above, which runs create, migrate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper, so which SQLite implementation backs this
    // database is chosen by whoever built the DatabaseConfiguration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly these eight tables. A table created in createAllTables but left
    // out here would not notify observers when its rows change.
    return new InvalidationTracker(this, "search_history","city_history","map_districtStatistic","map_businessStatistic","map_project","map_update_history","decorate_company_history","medium_work");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      // Deleting rows does not reset SQLite's AUTOINCREMENT counter. If search_history last used
      // id 57, the next insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `city_history`");
      _db.execSQL("DELETE FROM `map_districtStatistic`");
      _db.execSQL("DELETE FROM `map_businessStatistic`");
      _db.execSQL("DELETE FROM `map_project`");
      _db.execSQL("DELETE FROM `map_update_history`");
      _db.execSQL("DELETE FROM `decorate_company_history`");
      _db.execSQL("DELETE FROM `medium_work`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when a delete throws. Without setTransactionSuccessful having
      // run, this rolls the deletes back.
      super.endTransaction();
      // A full WAL checkpoint moves committed pages into the main file. The returned cursor is
      // only needed for its side effect, so it is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // space reclamation is skipped instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // The fast path reads the volatile field without locking. Once the DAO exists, every later
    // call returns here.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      // Two threads may both see null above. The lock serialises them, and the second check lets
      // only the first build the DAO, so both receive the same instance.
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public CityHistoryDao cityHistoryDao() {
    // Same double-checked creation as searchHistoryDao, caching in _cityHistoryDao.
    if (_cityHistoryDao != null) {
      return _cityHistoryDao;
    } else {
      synchronized(this) {
        if(_cityHistoryDao == null) {
          _cityHistoryDao = new CityHistoryDaoImpl(this);
        }
        return _cityHistoryDao;
      }
    }
  }

  @Override
  public DistrictStatisticDao districtStatisticDao() {
    // Built once per database instance, then reused for every later call.
    if (_districtStatisticDao != null) {
      return _districtStatisticDao;
    } else {
      synchronized(this) {
        if(_districtStatisticDao == null) {
          _districtStatisticDao = new DistrictStatisticDaoImpl(this);
        }
        return _districtStatisticDao;
      }
    }
  }

  @Override
  public BusinessStatisticDao businessStatisticDao() {
    // Locks on this object, so creation here briefly contends with creation in the other
    // accessors.
    if (_businessStatisticDao != null) {
      return _businessStatisticDao;
    } else {
      synchronized(this) {
        if(_businessStatisticDao == null) {
          _businessStatisticDao = new BusinessStatisticDaoImpl(this);
        }
        return _businessStatisticDao;
      }
    }
  }

  @Override
  public ProjectDao projectDao() {
    // Same double-checked creation, caching the ProjectDaoImpl in _projectDao.
    if (_projectDao != null) {
      return _projectDao;
    } else {
      synchronized(this) {
        if(_projectDao == null) {
          _projectDao = new ProjectDaoImpl(this);
        }
        return _projectDao;
      }
    }
  }

  @Override
  public MapUpdateDao mapUpdateDao() {
    // Returns a MapUpdateHistoryDaoImpl typed as MapUpdateDao, cached in _mapUpdateHistoryDao.
    if (_mapUpdateHistoryDao != null) {
      return _mapUpdateHistoryDao;
    } else {
      synchronized(this) {
        if(_mapUpdateHistoryDao == null) {
          _mapUpdateHistoryDao = new MapUpdateHistoryDaoImpl(this);
        }
        return _mapUpdateHistoryDao;
      }
    }
  }

  @Override
  public DecorateCompanyHistoryDao decorateCompanyHistoryDao() {
    // Uses _mediumWorkDao as the cache for the DecorateCompanyHistoryDaoImpl built below.
    if (_mediumWorkDao != null) {
      return _mediumWorkDao;
    } else {
      synchronized(this) {
        if(_mediumWorkDao == null) {
          _mediumWorkDao = new DecorateCompanyHistoryDaoImpl(this);
        }
        return _mediumWorkDao;
      }
    }
  }
}
