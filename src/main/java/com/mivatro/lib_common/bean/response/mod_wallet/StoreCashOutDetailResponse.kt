/*
 * Plain data model for a store cash-out detail: one CashInfo summary plus a list of per-project
 * entries, each holding its orders and optional coupon awards. There is no logic, and all scalar
 * values are typed as String.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class StoreCashOutDetailResponse(
        var cash_info: CashInfo,
        var list: MutableList<DataBean>
) : BaseResponse<StoreCashOutDetailResponse>() {
    /**
     * One project entry. award_list is the only nullable field and defaults to null, so callers
     * must null-check it.
     */
    data class DataBean(
            var award_list: MutableList<Coupon> ? = null,
            var award_money: String,
            var is_coupon: String,
            var list: MutableList<OrderInfo>,
            var project_id: String,
            var project_name: String
    ){
        data class OrderInfo(
                var money: String, // 实际抽佣
                var project_id: String, // 项目id
                var project_name: String, // 项目名称
                var quick_commission_id: String, // 快速抽佣id
                var show_order_sn: String, // 订单编号
                var user_name: String ,// 下单人姓名
                var order_type: String,
                var order_id: String
        )
    }
    data class CashInfo(
            var coupon_value_total: String,
            var money: String,
            var note_check: String,
            var status: String,
            var bill_money: String,
            var bill_url: MutableList<ImageList>
    )

   /**
    * One image entry, referenced only by CashInfo.bill_url.
    */
   data class ImageList(
            var id: String,
            var imgurl: String
    )
}
