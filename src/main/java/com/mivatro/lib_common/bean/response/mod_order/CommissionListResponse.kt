/*
 * Models one project's group of commissions: project-level fields sit on the outer class, and each
 * commission is a DataBean in its mutable list. Both classes add selection flags that default to
 * false beside the payload, and both are Serializable, so the list's entries can be serialized
 * with it.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

import java.io.Serializable

/**
 * The two trailing flags default to false, so a constructor call may omit them; nothing here
 * derives them from the entries' isSelect values.
 */
class CommissionListResponse(        var is_project_charge: String,
                                     var list: MutableList<DataBean>,
                                     var project_charge: Float,
                                     var project_id: String,
                                     var project_name: String,
                                     var isSelectAll: Boolean = false,
                                     var childHadSelectOneMore : Boolean = false
) : BaseListResponse<CommissionListResponse>(), Serializable {
    /**
     * isSelect and parentPosition have defaults but come before ratio, is_done and project_id, so
     * a call that skips them must pass those three by name.
     */
    data class DataBean(var apply_commission_type: String,
                        var cash_prize: String,
                        var cash_prize_text: String,
                        var clearing_form: String,
                        var commission_id: String,
                        var commission_money: Float,
                        var commission_type: String,
                        var customer_mobile: String,
                        var customer_name: String,
                        var order_commission_type: String,
                        var order_id: String,
                        var house_number: String,
                        var send_qmmf_user_mobile: String,
                        var send_qmmf_user_name: String,
                        var show_order_sn: String,
                        var isSelect : Boolean = false,
                        var parentPosition : Int = 0,
                        var ratio: String,
                        var is_done: String,
                        var project_id : String) : Serializable
}
