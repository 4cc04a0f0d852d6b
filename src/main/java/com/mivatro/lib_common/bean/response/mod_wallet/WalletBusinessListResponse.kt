/*
 * Carries a wallet detail result as a date, a list of entries, a num string and a total amount,
 * and extends BaseResponse typed to itself. Entries implement Serializable too, since serializing
 * the outer object also serializes its list.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * 收支明细列表
 */
data class WalletBusinessListResponse(var date: String,
                                      var list: List<DataBean>,
                                      var num: String,
                                      var total: Double) : BaseResponse<WalletBusinessListResponse>(), Serializable {
  /**
   * One entry: an amount, a creation time, order references and a type, with every identifier kept
   * as a string.
   */
  data class DataBean(var amount: Double,
                      var created_at: String,
                      var id: String,
                      var order_no: String,
                      var order_id: String,
                      var order_type: String,
                      var type: String) : Serializable

}
