/*
 * Carries a merchant's number, status, squadron and remark as one BaseResponse payload, with all
 * five fields typed as non-null strings.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse

data class MerchantsStatusResponse(
    var merchant_no: String,//商户编号
    var merchant_status: String,//商户状态
    var squadron_id: String,//中队ID
    var squadron_name: String,//中队名称
    var remark: String //备注信息
) : BaseResponse<MerchantsStatusResponse>()
