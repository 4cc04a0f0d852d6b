/*
 * One callback that hands over an update time as a Long.
 */
package com.mivatro.lib_common.listener

interface UpdateTimeListener {
    fun setUpdateTime(updateTime: Long)
}
