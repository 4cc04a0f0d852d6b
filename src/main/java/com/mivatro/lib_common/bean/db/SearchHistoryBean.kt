package com.mivatro.lib_common.bean.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_history")
class SearchHistoryBean(var content: String?, var systemTime: Long) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
