/*
 * Holds one income detail record, typed through BaseResponse with itself as type argument.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Only amount and real_amount are Doubles; the other eleven fields, status and pay_time included,
 * are non-null Strings.
 */
data class IncomeDetailResponse(var amount:Double,var real_amount:Double,var device_name:String,var device_no:String,var id:String,
                                var order_no:String,var pay_time:String,var payment_type:String,var product:String,var remark:String,
                                var status:String,var status_text:String,var third_order_no:String):BaseResponse<IncomeDetailResponse>()
