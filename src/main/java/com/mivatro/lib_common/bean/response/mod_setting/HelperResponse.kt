/*
 * Holds one ask/answer pair and a nullable image list as a BaseListResponse item.
 */
package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseListResponse

data class HelperResponse(

    var answer:String,
    var ask:String,
    var img_arr:List<String>?

):BaseListResponse<HelperResponse>()
