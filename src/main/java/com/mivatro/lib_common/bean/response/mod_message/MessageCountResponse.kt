/*
 * Carries five per-category message counts as mutable Ints, typed as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.mod_message

import com.mivatro.lib_common.bean.response.BaseResponse

data class MessageCountResponse(
    var commission: Int,
    var order: Int,
    var system: Int,
    var alliance: Int,
    var performance: Int
) : BaseResponse<MessageCountResponse>()
