/*
 * Holds one expend detail record as ten non-null String fields, money and rate included, typed
 * through BaseResponse with itself.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class ExpendDetailResponse(var created_at:String,var money:String,var order_no:String,var rate:String,var trans_no:String,var type:String,var bank_card:String,var bank_name:String,var bank_user:String,var status_text:String):BaseResponse<ExpendDetailResponse>()
