/*
 * Holds one lazily created manager whose AppDataBase must be built by initDatabase before database
 * is read; an earlier read throws, because the field is lateinit.
 */
package com.mivatro.lib_common.platform.room

import android.content.Context
import androidx.room.Room

/**
 *数据库管理类
 */
class AppDatabaseManager private constructor() {

    lateinit var database: AppDataBase

    fun initDatabase(mContext: Context) {
        // Queries may run on the main thread, and a version mismatch with no migration wipes and
        // recreates the tables instead of failing.
        database =
            Room.databaseBuilder(mContext, AppDataBase::class.java, "mivatro.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()

    }

    companion object {
        private var instance: AppDatabaseManager? = null

        // 首次使用时创建单例
        private fun obtainInstance(): AppDatabaseManager? {
            if (instance == null) {
                instance = AppDatabaseManager()
            }
            return instance
        }

        @Synchronized
        fun getInstance(): AppDatabaseManager {
            return obtainInstance()!!
        }

        val database: AppDataBase
            get() {
                return getInstance().database
            }

    }
}
