/*
 * Holds one project's store commission records that can be chosen for cash-out, mixing server
 * fields with client-side selection state (isSelectAll, and isSelect and parentPosition on each
 * entry) and optional attached subsidy data; it and its entries implement Serializable.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseListResponse
import java.io.Serializable

// 【钱包-提现】门店提现可选列表
data class StoreCashOutListResponse(
    var is_coupon: String,
    var list: List<DataBean>,
    var project_id: String,
    var project_name: String,
    // ↓ bean属性
    var isSelectAll: Boolean = false,   // 是否全选
    var storeCouponUsableResponse: StoreCouponUsableResponse? = null    // 附带的优惠券数据
) : BaseListResponse<StoreCashOutListResponse>(), Serializable {

    /**
     * One commission record; parentPosition stores the index of the project group it belongs to.
     */
    data class DataBean(
        var commission_type: String,
        var created_at: String,
        var money: String,
        var note: String,
        var order_commission_id: String,
        var order_type: String,
        var project_id: String,
        var project_name: String,
        var quick_commission_id: String="0",    // 默认赋值为0
        var send_user_name: String,
        var show_order_sn: String,
        var withdraw_status: String,
        //↓ bean属性
        var isSelect: Boolean = false,      // 是否选中
        var parentPosition: Int = 0,        // 属于哪个父列表
        var order_id: String
    ) : Serializable


}
