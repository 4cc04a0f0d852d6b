/*
 * Models a wallet cash-out list for one project as a serializable data class holding its
 * commission entries and a select-all flag.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseListResponse

import java.io.Serializable

/**
 * Every constructor field except isSelectAll is required and non-null, while isSelectAll defaults
 * to false.
 */
data class AllianceCashOutListResponse(var is_coupon: String, var list: List<DataBean>, var project_id: String, var project_name: String,var isSelectAll:Boolean = false) : BaseListResponse<AllianceCashOutListResponse>(), Serializable {
    /**
     * Each entry keeps money and ratio as Double and its other payload values as strings, while
     * isUseCharge, isSelect and parentPosition default to false, false and 0 when not passed.
     */
    data class DataBean(
        var charge: String,
        var commission_type: String,
        var is_advance: String,
        var created_at: String,
        var money: Double,
        var note: String,
        var order_commission_id: String,
        var order_id: String,
        var order_type: String,
        var project_id: String,
        var project_name: String,
        var quick_commission_id: String,
        var receive_user_name: String,
        var send_user_name: String,
        var show_order_sn: String,
        var withdraw_status: String,
        var ratio:Double,
        var isUseCharge:Boolean = false,
        var isSelect:Boolean = false,
        var  parentPosition:Int = 0
    ) : Serializable
}
