/*
 * Carries one person's profile and squadron figures as a mutable data class that also extends
 * BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_medium

import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.Role

data class WaiterInfoResponse (
    var deal_squadron_num: String,
    var id: String,
    var head_pic: String,
    var mobile: String,
    var name: String,
    var not_deal_squadron_num: String,
    var role: Role,
    var seniority: String,
    var show_id: String,
    var squadron_num: String
) : BaseResponse<WaiterInfoResponse>()
