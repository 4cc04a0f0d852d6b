/*
 * Models a bank card scan reply: a log id plus one nested result holding card number, card type
 * code, bank name and validity date.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

data class ScannerBankCardResponse(
    var log_id: String,
    var result: Result
) : BaseResponse<ScannerBankCardResponse>() {
    data class Result(
        var bank_card_number: String,
        var bank_card_type: Int,
        var bank_name: String,
        var valid_date: String
    ) : Serializable
}
