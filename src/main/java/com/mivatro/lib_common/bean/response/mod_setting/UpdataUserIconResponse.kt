/*
 * Holds the head_pic string, as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseResponse

data class UpdataUserIconResponse(

    var head_pic:String
): BaseResponse<UpdataUserIconResponse>()
