/*
 * Right-side panel that lets the user pick one of three map apps and hands the choice to a
 * listener as that app's package name. Each button first asks MapNavigator whether the package is
 * installed; if not, it shows a toast and reports nothing. Picking an installed app does not
 * dismiss the dialog, so closing it after a choice is left to the listener; only the cancel button
 * dismisses.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.utils.MapNavigator

class MapPickerDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {

    override fun setLayoutId(): Int = R.layout.common_select_map_dialog

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

    override fun initData() {

    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            dismiss()
        }

        // The same package string is both checked for installation and passed to mapType, so the
        // two must be changed together.
        findViewById<Button>(R.id.btnBdMap).setOnClickListener {
            if (!MapNavigator.isPackageInstalled(context, "com.baidu.BaiduMap")) {
                ToastUtils.showShort("请先安装百度地图客户端")
            } else {
                //百度
                listener?.mapType("com.baidu.BaiduMap")
            }
        }

        findViewById<Button>(R.id.btnGdMap).setOnClickListener {
            if (!MapNavigator.isPackageInstalled(context, "com.autonavi.minimap")) {
                ToastUtils.showShort("请先安装高德地图客户端")
            } else {
                //高德
                listener?.mapType("com.autonavi.minimap")
            }
        }

        findViewById<Button>(R.id.btnTxMap).setOnClickListener {
            if (!MapNavigator.isPackageInstalled(context, "com.tencent.map")) {
                ToastUtils.showShort("请先安装腾讯地图客户端")
            } else {
                //腾讯
                listener?.mapType("com.tencent.map")
            }
        }
    }

    override fun initWindow(window: Window) {
        val layoutParams = window.attributes;
        val dp225 = context.resources.getDimensionPixelSize(R.dimen.dp_225)

        // Same geometry as the other side panels: fixed dp_225 width, right gravity, full height.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = dp225
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    /**
     * Read at click time, so it can be set any time before a tap; while null, picks of installed
     * apps are silently dropped.
     */
    var listener: OnOutSideMapSelectListener? = null

    /**
     * mapType receives only the package name of a map app that was installed when the button was
     * pressed.
     */
    interface OnOutSideMapSelectListener {
        fun mapType(packageName: String)
    }

}
