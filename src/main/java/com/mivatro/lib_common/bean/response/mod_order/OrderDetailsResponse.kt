/*
 * Holds an order detail response as a data class that extends BaseResponse, with nested data
 * classes for history entries, assist records and copy info. The top-level object holds lists of
 * OrderHistory and AssistData plus one Copy. Each OrderHistory in turn holds image lists,
 * commission and purchase info, and buyer records. There is no logic beyond the members Kotlin
 * generates for data classes.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * BaseResponse takes this same class as its type argument. No top-level property is nullable or
 * has a default, so a Kotlin caller must pass every one. is_charge, is_report and status are Int;
 * order_history and assist_data are lists, copy_info is a Copy, and the rest are strings.
 */
data class OrderDetailsResponse(
    var arrive_time: String,
    var budget: String,
    var charge: String,
    var city: String,
    var commission_group: String,
    var commission_status: String,
    var commission_type: String,
    var customer_mobile: String,
    var customer_name: String,
    var customer_note: String,
    var district: String,
    var door_model: String,
    var house_type: String,
    var id: String,
    var is_charge: Int,
    var is_report: Int,
    var order_history: List<OrderHistory>,
    var project_address: String,
    var project_id: String,
    var project_name: String,
    var province: String,
    var receive_qmmf_user_id: String,
    var receive_squadron_id: String,
    var send_qmmf_user_id: String,
    var send_qmmf_user_name: String,
    var send_squadron_id: String,
    var send_squadron_name: String,
    var send_squadron_mobile: String,
    var send_qmmf_user_mobile: String,
    var show_order_sn: String,
    var receive_koji_mobile: String,
    var status: Int,
    var assist_data: List<AssistData>,
    var assist_user_id: String,
    var assist_user_name: String,
    var is_local_customer: String,  // 是否为本地客
    var qrcode: String,            // 二维码
    var ecom_paid: String,
    var copy_info: Copy            // 复制信息
):BaseResponse<OrderDetailsResponse>() {

    /**
     * The six new_* image lists are nullable but default to empty lists, so readers must still
     * handle null even when a Kotlin-built instance starts empty. waiterCheckCustomerSourse and
     * agentContractNum default to "0" and "". All properties are var and feed the generated equals
     * and hashCode, so changing one after the instance is stored in a hash-based collection
     * changes its hash.
     */
    data class OrderHistory(
        var new_arrive_img: MutableList<ImageList>? = mutableListOf(), // 到达现场
        var new_buy_img: MutableList<ImageList>? = mutableListOf(), // 签约现场
        var new_first_pay: MutableList<ImageList>? = mutableListOf(), // 首次收款
        var new_initial_img: MutableList<ImageList>? = mutableListOf(), // 初访现场
        var new_net_sign_img: MutableList<ImageList>? = mutableListOf(), // 线上签约
        var new_developer_commission_img: MutableList<ImageList>? = mutableListOf(), // 开发商佣金
        var commission_info: CommissionInfo?,
        var buy_info: BuyInfo?,
        var online_info: BuyInfo?,
        var created_at: String,
        var is_transfer: String,        // 是否转签约
        var note: String,
        var contract_no: String,      // 合同编号
        var title: String,
        var receive_alliance_name: String,
        var receive_qmmf_user_name: String,
        var receive_squadron_name: String,
        var send_alliance_name: String,
        var send_qmmf_user_name: String,
        var send_squadron_name: String,
        var status: Int,
        var money: String,
        var withdraw_apply_id: String,
        var waiterCheckCustomerSourse: String? = "0",
        var agentContractNum: String? = "",
        var id_card_num: String,
        var customer_name: String,
        var buy_users: MutableList<BuyUsers>,
        var imgs: MutableList<ImageList>
    ) {
        /**
         * Element type of imgs and of all six new_* lists.
         */
        data class ImageList(
            var id: String,
            var imgurl: String
        )

        /**
         * Prices, areas and flags here are strings, so comparing or calculating with them needs
         * parsing first.
         */
        data class CommissionInfo(
            var buy_time: String,
            var commission_after: String,
            var commission_after_note: String,
            var commission_before: String,
            var commission_before_note: String,
            var commission_id: String,
            var commission_status: String,
            var commission_type: String,
            var house_number: String,
            var is_commission_after_charge: String,
            var is_commission_charge: String,
            var online_area: String,
            var online_price: String,
            var project_type: String,
            var union_commission: MutableList<String>
        )

        /**
         * Shared by buy_info and online_info, both of which may be null.
         */
        data class BuyInfo(
            var house_type: String,
            var house_number: String,
            var area: String,
            var total_price: String,
            var time: String
        )

        data class BuyUsers(
                val id_card_front_url: String,
                val id_card_front: String,
                val id_card_back_url: String,
                val id_card_back: String,
                val name: String,
                val address: String,
                val id_card_num: String
        )
    }

    data class AssistData(
        var assist_name: String,
        var status: String,
        var type: String
    )


    /**
     * Copy and CopyBean implement Serializable, so a Copy and its two lists can go through Java
     * serialization as long as every element stays Serializable.
     */
    data class Copy(
            val detail: MutableList<CopyBean>,
            val source: MutableList<CopyBean>
    ): Serializable {

        /**
         * isCheck is the only property here with a default, false.
         */
        data class CopyBean(
                var title: String,
                var key: String,
                var value: String,
                var isCheck: Boolean = false
        ) : Serializable

    }
}
