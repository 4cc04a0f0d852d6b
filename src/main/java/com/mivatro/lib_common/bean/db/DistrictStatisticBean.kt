/*
 * Room row for table map_districtStatistic, carrying the same kind of data as the business
 * statistic but per region, with region_id as key instead of the first field. Init copies each
 * constructor argument into its field, and setUpdateTime overwrites update_time through
 * UpdateTimeListener.
 */
package com.mivatro.lib_common.bean.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivatro.lib_common.listener.UpdateTimeListener
import java.io.Serializable

@Entity(tableName = "map_districtStatistic")
class DistrictStatisticBean(
    // 纬度
    lat: String,
    // 经度
    lng: String,
    // 区域id
    region_id: String,
    // 区域名称
    region_name: String,
    // 区县合计
    total: String,
    // 城市名
    city_name: String,
    // 当前更新时间戳
    update_time: Long
) : UpdateTimeListener, Serializable {
    var lat = ""
    var lng = ""

    /**
     * Only region_id is the key; lat and lng ahead of it are plain columns.
     */
    @PrimaryKey
    var region_id = ""
    var region_name = ""
    var total = ""
    var city_name = ""
    var update_time: Long = 0

    init {
        this.lat = lat
        this.lng = lng
        this.region_id = region_id
        this.region_name = region_name
        this.total = total
        this.city_name = city_name
        this.update_time = update_time
    }

    override fun setUpdateTime(time: Long) {
        this.update_time = time
    }
}
