/*
 * Represents one id and name entry with an isCheck flag that defaults to false, and is
 * Serializable for Java serialization.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseListResponse
import java.io.Serializable

data class ScreenListResponse(
    var id:String,
    var name:String,
    var isCheck:Boolean = false
):BaseListResponse<ScreenListResponse>(), Serializable
