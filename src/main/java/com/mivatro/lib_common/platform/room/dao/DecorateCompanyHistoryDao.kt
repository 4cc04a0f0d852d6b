/*
 * Stores decoration company history entries, with a same-key insert replacing the old row, and
 * returns all of them in descending systemTime order.
 */
package com.mivatro.lib_common.platform.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivatro.lib_common.bean.db.DecorateCompanyHistoryBean

@Dao
interface DecorateCompanyHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg decorateCompanyHistoryBeans: DecorateCompanyHistoryBean)

    @Query("SELECT * FROM decorate_company_history ORDER BY systemTime DESC")
    fun getAll(): List<DecorateCompanyHistoryBean>

}
