package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * 门店钱包基本信息
 */
data class StoreWalletInfoResponse(var bank_card: String,
                                   var bank_name: String,
                                   var merchant_bank_card: String,
                                   var merchant_bank_name: String,
                                   var money: Double,
                                   var merchant_money: Double,
                                   var commission_money: Double,
                                   var slow_commission: Double,
                                   var last_day_rebate: Double,
                                   var total_rebate: Double) : BaseResponse<StoreWalletInfoResponse>(), Serializable
