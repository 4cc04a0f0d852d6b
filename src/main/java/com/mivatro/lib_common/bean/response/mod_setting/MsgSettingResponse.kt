/*
 * Holds one message setting's name, type, content and status, all as strings, as a
 * BaseListResponse item.
 */
package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseListResponse

data class MsgSettingResponse(
    var content: String,
    var name: String,
    var type: String,
    var status: String

):BaseListResponse<MsgSettingResponse>()
