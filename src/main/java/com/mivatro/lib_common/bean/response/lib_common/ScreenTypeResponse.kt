/*
 * Holds one screening option by key and text, with its values and a show-all flag.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseListResponse

data class ScreenTypeResponse(
    var key: String,
    var text: String,
    var isShowAll: Boolean = false,
    var values: MutableList<String> = mutableListOf()
) : BaseListResponse<ScreenTypeResponse>()
