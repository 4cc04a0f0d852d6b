/*
 * Reads and writes map_update_history, the per-city update_time that the statistic and project
 * DAOs compare against when they delete stale rows.
 */
package com.mivatro.lib_common.platform.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivatro.lib_common.bean.db.MapUpDateBean

/**
 * 地图更新数据
 */
@Dao
interface MapUpdateDao {

    @Query("SELECT * FROM map_update_history where city_name = (:city_name)")
    fun getByCityName(city_name : String) : MutableList<MapUpDateBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: MapUpDateBean)


}
