/*
 * Carries a squadron's id and name, extending BaseResponse with this class as its type argument.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

data class AddSquaronResponse(var squadron_id:String,var squadron_name:String):BaseResponse<AddSquaronResponse>()
