/*
 * Holds the user's name and squadron name as mutable strings, with neither defaulted.
 */
package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseResponse

data class UpdateUserInfoResponse(
    var name:String,
    var squadron_name:String
): BaseResponse<UpdateUserInfoResponse>()
