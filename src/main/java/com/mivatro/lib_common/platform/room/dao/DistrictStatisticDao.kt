/*
 * Saves district statistic rows, replacing rows that have the same primary key, and clears a
 * city's outdated rows.
 */
package com.mivatro.lib_common.platform.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivatro.lib_common.bean.db.DistrictStatisticBean

/**
 * 地图区域统计Dao
 */

@Dao
interface DistrictStatisticDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bean: List<DistrictStatisticBean>)

    /**
     * Record the new update_time in map_update_history first; rows that still carry an older time
     * are then removed.
     */
    @Query("DELETE FROM map_districtStatistic where update_time != (SELECT update_time FROM map_update_history where city_name = (:city_name)) AND city_name = (:city_name)")
    fun deleteByCityName(city_name : String)
}
