/*
 * Saves search history entries, where a repeated primary key replaces the earlier row, and returns
 * every entry sorted by systemTime with the largest first.
 */
package com.mivatro.lib_common.platform.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivatro.lib_common.bean.db.SearchHistoryBean

/**
 * 搜索历史Dao
 */
@Dao
interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg searchHistoryBeans: SearchHistoryBean)

    @Query("SELECT * FROM search_history ORDER BY systemTime DESC")
    fun getAll(): List<SearchHistoryBean>
}
