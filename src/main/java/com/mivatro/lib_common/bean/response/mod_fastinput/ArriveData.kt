/*
 * Arrival record whose properties all default to empty values.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

data class ArriveData(
        val arrive_time: String = "",
        val is_local_commission: String = "",
        val imgs: List<Img> = emptyList()
)
