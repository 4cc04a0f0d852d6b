/*
 * Room row for table map_businessStatistic, keyed by id, holding a point's coordinates, name,
 * total and city name as strings plus a Long update time. The constructor copies each argument
 * into the matching mutable field in init, and setUpdateTime lets UpdateTimeListener callers
 * restamp the row.
 */
package com.mivatro.lib_common.bean.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivatro.lib_common.listener.UpdateTimeListener
import java.io.Serializable

@Entity(tableName = "map_businessStatistic")
class BusinessStatisticBean(
    // id
    id: String,
    // 纬度
    lat: String,
    // 经度
    lng: String,
    // 名称
    name: String,
    // 合计
    total: String,
    // 城市名字
    city_name: String,
    // 当前更新时间戳
    update_time: Long
) : UpdateTimeListener, Serializable {

    @PrimaryKey
    var id = ""
    /**
     * Coordinates and total stay strings; nothing here parses them.
     */
    var lat = ""
    var lng = ""
    var name = ""
    var total = ""
    var city_name = ""
    var update_time: Long = 0

    init {
        this.id = id
        this.lat = lat
        this.lng = lng
        this.name = name
        this.total = total
        this.city_name = city_name
        this.update_time = update_time
    }

    override fun setUpdateTime(time: Long) {
        this.update_time = time
    }
}
