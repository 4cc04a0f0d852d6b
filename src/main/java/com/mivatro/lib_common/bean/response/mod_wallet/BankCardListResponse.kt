package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseListResponse

/**
 *  类的介绍:  银行卡列表
 */
data class BankCardListResponse(var bank_card: String, var bank_name: String, var bank_user: String,
                                var id: String, var wallet_type: String) : BaseListResponse<BankCardListResponse>() {
}
