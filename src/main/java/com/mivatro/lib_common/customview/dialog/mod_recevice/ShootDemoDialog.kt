/*
 * Shows a centered dialog from common_shoot_demo_dialog, and its only wired action, btnCancle,
 * dismisses it.
 */
package com.mivatro.lib_common.customview.dialog.mod_recevice

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.Button

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class ShootDemoDialog(context: Context):BaseDialog(context, R.style.common_tips_dialog_style) {
    override fun setLayoutId(): Int {
        return R.layout.common_shoot_demo_dialog
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * Width and height both come from the dp_514 and dp_245 dimension resources, so the window is
     * sized by them rather than by its content.
     */
    override fun initWindow(window: Window) {
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = context.resources.getDimensionPixelSize(R.dimen.dp_514)
        lp.height = context.resources.getDimensionPixelSize(R.dimen.dp_245)
        window.attributes = lp
    }
}
