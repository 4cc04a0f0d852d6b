/*
 * Declares the Room database schema: eight entity classes become tables, and each abstract
 * accessor returns a DAO that Room generates for one of those tables. GsonConverters is registered
 * for the whole database, so its @TypeConverter methods apply wherever an entity field has a list
 * type they accept. Room compares the version number with the stored schema when it opens the
 * file.
 */
package com.mivatro.lib_common.platform.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.mivatro.lib_common.bean.db.BusinessStatisticBean
import com.mivatro.lib_common.bean.db.CityHistoryBean
import com.mivatro.lib_common.bean.db.DecorateCompanyHistoryBean
import com.mivatro.lib_common.bean.db.DistrictStatisticBean
import com.mivatro.lib_common.bean.db.MapUpDateBean
import com.mivatro.lib_common.bean.db.MediumWorkBean
import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.db.SearchHistoryBean
import com.mivatro.lib_common.platform.room.converter.GsonConverters
import com.mivatro.lib_common.platform.room.dao.BusinessStatisticDao
import com.mivatro.lib_common.platform.room.dao.CityHistoryDao
import com.mivatro.lib_common.platform.room.dao.DecorateCompanyHistoryDao
import com.mivatro.lib_common.platform.room.dao.DistrictStatisticDao
import com.mivatro.lib_common.platform.room.dao.MapUpdateDao
import com.mivatro.lib_common.platform.room.dao.ProjectDao
import com.mivatro.lib_common.platform.room.dao.SearchHistoryDao

/**
 * Raising version without supplying a migration makes the builder in AppDatabaseManager drop and
 * recreate every table, because that builder enables destructive fallback.
 */
@Database(entities = arrayOf(
    SearchHistoryBean::class,
    CityHistoryBean::class,
    DistrictStatisticBean::class,
    BusinessStatisticBean::class,
    ProjectBean::class,
    MapUpDateBean::class,
    DecorateCompanyHistoryBean::class,
    MediumWorkBean::class
), version = 6)
@TypeConverters(GsonConverters::class)
abstract class AppDataBase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun cityHistoryDao(): CityHistoryDao

    //地图
    abstract fun districtStatisticDao(): DistrictStatisticDao
    abstract fun businessStatisticDao(): BusinessStatisticDao
    abstract fun projectDao(): ProjectDao
    abstract fun mapUpdateDao() : MapUpdateDao

    abstract fun decorateCompanyHistoryDao(): DecorateCompanyHistoryDao
}
