/*
 * Opens the soft keyboard for the ID-card input of the SubscribBinder holder it was built with,
 * whichever view was clicked.
 */
package com.mivatro.mod_order.adapter

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils

/**
 * description 点击弹出软键盘
 */
internal class ShowFirstInputClickListener(private val holder: AgentProcedureAdapter.SubscribBinder.ViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        KeyboardUtils.showSoftInput(holder.idCardInput)
    }
}
