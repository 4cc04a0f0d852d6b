/*
 * Holds bound-card details as five nullable Strings, so any of them may be null; is_can_change
 * stays text, not a Boolean.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class HadBindCardInfoResponse(var bank_card:String?,var bank_name:String?,var is_can_change:String?,var merchant_bank_card:String?,var merchant_bank_name:String?):BaseResponse<HadBindCardInfoResponse>()
