/*
 * Stateless click listener that opens the batch commission screen through ARouter; any view can
 * share the companion's single instance.
 */
package com.mivatro.mod_order.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * description 跳转批量结佣页面
 */
internal class BatchCommissionClickListener : View.OnClickListener {

    companion object {
        val instance = BatchCommissionClickListener()
    }

    override fun onClick(view: View?) {
        ARouter.getInstance()
                .build("/mod_order/BatchCommissionActivity")
                .navigation()
    }
}
