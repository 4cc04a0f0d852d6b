/*
 * Holds a single code string, as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseResponse

data class SmsCodeAuthResponse(

    var code:String

):BaseResponse<SmsCodeAuthResponse>()
