/*
 * Room row for map_update_history, one per city_name key, storing a Long time for that city.
 */
package com.mivatro.lib_common.bean.db

import android.os.SystemClock
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "map_update_history")
class MapUpDateBean(
    // 城市名称
    city_name: String,
    // 更新时间
    update_time: Long
) {
    @PrimaryKey
    var city_name = "广州市"
    /**
     * Both defaults here are replaced in init by the constructor arguments.
     */
    var update_time: Long = SystemClock.elapsedRealtime()

    init {
        this.city_name = city_name
        this.update_time = update_time
    }
}
