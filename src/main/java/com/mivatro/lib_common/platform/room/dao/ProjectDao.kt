/*
 * Saves map project rows with replace-on-conflict and deletes a city's projects left over from an
 * earlier update.
 */
package com.mivatro.lib_common.platform.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivatro.lib_common.bean.db.ProjectBean

/**
 * 地图项目集合Dao
 */

@Dao
interface ProjectDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bean: List<ProjectBean>)

    /**
     * A missing history row for the city makes the subquery NULL, so no projects are deleted.
     */
    @Query("DELETE FROM map_project where update_time != (SELECT update_time FROM map_update_history where city_name = (:city_name)) AND city_name = (:city_name)")
    fun deleteByCityName(city_name : String)

}
