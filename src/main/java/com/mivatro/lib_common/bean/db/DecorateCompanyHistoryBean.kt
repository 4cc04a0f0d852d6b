package com.mivatro.lib_common.bean.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "decorate_company_history")
class DecorateCompanyHistoryBean(var content: String?, var systemTime: Long) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
