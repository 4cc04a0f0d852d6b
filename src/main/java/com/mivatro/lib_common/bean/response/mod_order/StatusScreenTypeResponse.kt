/*
 * Holds a name and status with a check flag that defaults to false.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

data class StatusScreenTypeResponse(
    var name: String,
    var status: String,
    var isCheck: Boolean = false
) : BaseListResponse<StatusScreenTypeResponse>() {
    /**
     * Two calls restore the original flag value.
     */
    fun toggle() {
        isCheck = !isCheck
    }
}
