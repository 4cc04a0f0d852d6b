/*
 * Room row for medium_work keyed by userId, holding work start and end times and an on/off flag,
 * all as strings.
 */
package com.mivatro.lib_common.bean.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "medium_work")
class MediumWorkBean(
    // 用户id
    userId: String,
    // 上班时间
    goToWorkTime: String,
    // 下班时间
    afterWorkTime: String,
    // 是否已开启
    is_had_open: String
) {
    @PrimaryKey
    var userId = ""
    var goToWorkTime = ""
    var afterWorkTime = ""
    /**
     * The flag is a string, not a Boolean; init replaces the "0" default.
     */
    var is_had_open = "0"

    init {
        this.userId = userId
        this.goToWorkTime = goToWorkTime
        this.afterWorkTime = afterWorkTime
        this.is_had_open = is_had_open
    }
}
