package com.mivatro.mod_order.adapter

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils

/**
 * description 结佣记录跳转：跳点结佣状态（92、93、94）进入跳点结佣详情，其余进入门店结佣详情
 */
object PathUtils {

    fun commissionRouteToDetails(status: Int, id: String?) {
        when {
            TextUtils.isEmpty(id) -> ToastUtils.showShort("当前订单暂无结佣记录")
            status == 92 || status == 93 || status == 94 -> ARouter.getInstance()
                    .build("/mod_order/JumpCommissionDetailActivity")
                    .withString("orderId", id)
                    .navigation()
            else -> ARouter.getInstance()
                    .build("/mod_order/BatchCommissionDetailActivity")
                    .withString("orderId", id)
                    .navigation()
        }
    }
}
