/*
 * Carries the wallet balance, money figures held as strings, a coupon count, and an optional
 * nested bank card record.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class MyBalanceResponse
(
    var balance: String,
    var card_info: CardInfo?,
    var in_money: String,
    var limit_amount: String,
    var month_money: String,
    var year_money: String,
    var coupon_num:String
) : BaseResponse<MyBalanceResponse>() {
    // Reached only through the nullable card_info, so readers must handle its absence first.
    data class CardInfo(
        var bank_card: String,
        var bank_name: String,
        var id: String
    )
}
