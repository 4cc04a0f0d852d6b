/*
 * Records chosen cities, replacing an entry that has the same primary key, and lists the history
 * newest first by systemTime.
 */
package com.mivatro.lib_common.platform.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivatro.lib_common.bean.db.CityHistoryBean

/**
 * 城市选择历史Dao
 */
@Dao
interface CityHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg cityHistoryBeans: CityHistoryBean)

    @Query("SELECT * FROM city_history ORDER BY systemTime DESC")
    fun getAll(): List<CityHistoryBean>
}
