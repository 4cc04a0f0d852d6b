/*
 * Describes one decoration company by its address, id, name and tel strings, and extends
 * BaseListResponse instead of BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

data class DecorateCompanyListResponse(
    var address: String,
    var id: String,
    var name: String,
    var tel: String
): BaseListResponse<DecorateCompanyListResponse>()
