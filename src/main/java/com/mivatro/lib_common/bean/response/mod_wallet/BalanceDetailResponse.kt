/*
 * Holds one date's balance detail: income and expense totals, each with its list of entries, and
 * is serializable together with those entries.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

/**
 *  类的介绍:余额明细
 */
data class BalanceDetailResponse(var date: String, var expense_items: List<DataBean>, var expense_money: Double, var income_items: List<DataBean>, var income_money: Double) :
    BaseResponse<BalanceDetailResponse>(), java.io.Serializable {


    /**
     * One income or expense entry; it must be Serializable so the lists in the outer class can be
     * serialized with it.
     */
    data class DataBean(var amount: Double, var id: String, var num: String, var type: String) :
        Serializable
}
