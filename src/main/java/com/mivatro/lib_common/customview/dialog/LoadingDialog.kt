/*
 * A centred 100 dp square loading dialog. If msg is non-empty when the view is set up, it replaces
 * the layout's text; otherwise the layout's own text stays.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class LoadingDialog(context: Context) : BaseDialog(context, R.style.common_loading_dialog_style) {
    override fun setLayoutId(): Int {
        return R.layout.common_loading_dialog
    }

    var msg: String? = ""

    override fun initEvent() {
    }

    override fun initData() {
    }

    private var animaDrawable: AnimationDrawable? = null

    override fun initView() {
        // Only outside touches are blocked; cancelable is left unchanged, so back keeps its
        // default behaviour.
        setCanceledOnTouchOutside(false)
        if (!TextUtils.isEmpty(msg)) {
            findViewById<TextView>(R.id.tvContent).text = msg
        }
    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_100)
        params.height = context.resources.getDimensionPixelSize(R.dimen.dp_100)
        window.attributes = params
    }
}
