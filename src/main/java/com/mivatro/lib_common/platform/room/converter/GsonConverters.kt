/*
 * Serializes list-typed entity fields to JSON text with Gson so Room can keep each list in a
 * single text column; every call creates a new Gson instance.
 */
package com.mivatro.lib_common.platform.room.converter

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.mivatro.lib_common.bean.db.ProjectBean

/**
 * Room 列表字段转换为 JSON 字符串
 */
class GsonConverters {

    @TypeConverter
    fun fromStringList(commission_content: List<String>): String {
        val gson = Gson()
        return gson.toJson(commission_content)
    }

    @TypeConverter
    fun fromProjectCommissionList(project_commission_arr: List<ProjectBean.ProjectCommissionArr>): String {
        val gson = Gson()
        return gson.toJson(project_commission_arr)
    }
}
