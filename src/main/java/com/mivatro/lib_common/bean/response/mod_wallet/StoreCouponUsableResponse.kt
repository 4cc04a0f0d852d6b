package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseListResponse
import java.io.Serializable

// 【钱包-提现】门店可用的补贴列表
data class StoreCouponUsableResponse(
    var subsidy_list: List<Coupon>,
    var project_id: String,
    var project_name: String,
    var subsidy_money: Double
) : BaseListResponse<StoreCouponUsableResponse>(), Serializable
