/*
 * Sends a tap on an order's commission record to a detail screen and passes withdraw_apply_id as
 * "orderId". Status 93 opens the jump detail screen, and any other status, such as 92, opens the
 * batch detail screen.
 */
package com.mivatro.mod_order.adapter

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse

/**
 * description 结佣记录跳转，状态为93时进入跳转结佣详情
 */
internal class CommissionRouteListener93(private val history: OrderDetailsResponse.OrderHistory) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The id check comes first, so a status-93 record with a null or empty id gets the toast
        // and no navigation.
        when {
            TextUtils.isEmpty(history.withdraw_apply_id) -> ToastUtils.showShort("当前订单暂无结佣记录")
            history.status == 93 -> ARouter.getInstance()
                    .build("/mod_order/JumpCommissionDetailActivity")
                    .withString("orderId", history.withdraw_apply_id)
                    .navigation()
            else -> ARouter.getInstance()
                    .build("/mod_order/BatchCommissionDetailActivity")
                    .withString("orderId", history.withdraw_apply_id)
                    .navigation()
        }
    }
}
