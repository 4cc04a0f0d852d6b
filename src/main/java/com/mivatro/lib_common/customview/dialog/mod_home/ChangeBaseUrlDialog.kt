/*
 * Side panel for switching the API environment between production, pre-production and test, and
 * hot-update delivery between development and full mode. initView reads the stored choices from
 * SPUtils to colour the current buttons. Each click handler records a new choice and then
 * dismisses. An environment switch goes through Api.INSTANCE.changeApiBaseUrl. The hotfix flag is
 * only written to preferences, and its toast asks for a restart.
 */
package com.mivatro.lib_common.customview.dialog.mod_home

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.base.BaseDialog

/**
 * 菜单-切换基础Url
 */
class ChangeBaseUrlDialog(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {
    override fun setLayoutId(): Int = R.layout.common_change_base_url_dialog

    override fun initView() {
        setCanceledOnTouchOutside(false)
        // Falls back to the production address when nothing is stored; only an exact match with
        // one of the three literals highlights a button, so any other stored value leaves all
        // three uncoloured.
        var base_url = SPUtils.getInstance().getString("base_url", "https://api.example/")
        when (base_url) {
            "https://api.example/" -> findViewById<Button>(R.id.btnReal).setTextColor(ColorUtils.getColor(R.color.blue1691BA))
            "http://pre.api.example/" -> findViewById<Button>(R.id.btnPRE).setTextColor(ColorUtils.getColor(R.color.blue1691BA))
            "http://test.api.example/" -> findViewById<Button>(R.id.btnTest).setTextColor(ColorUtils.getColor(R.color.blue1691BA))
        }

        // Exactly one of the two hotfix buttons is coloured, development when the flag is true and
        // full mode otherwise, including when it was never set.
        if (SPUtils.getInstance().getBoolean("hotfix_is_dev", false)) {
            findViewById<Button>(R.id.btnHotDev).setTextColor(ColorUtils.getColor(R.color.blue1691BA))
        } else {
            findViewById<Button>(R.id.btnHotReal).setTextColor(ColorUtils.getColor(R.color.blue1691BA))
        }
    }

    override fun initData() {
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnTest).setOnClickListener {
            // Each environment passes an API base plus a matching H5 verify page prefix; keep the
            // first argument identical to the literal matched in initView, or the current
            // environment will not be highlighted.
            Api.INSTANCE.changeApiBaseUrl("http://test.api.example/", "http://test.h5.example/blockchain-check-data/verify/index.html#/index?")
            ToastUtils.showShort("已切换到测试环境")
            dismiss()
        }

        findViewById<Button>(R.id.btnPRE).setOnClickListener {
            Api.INSTANCE.changeApiBaseUrl("http://pre.api.example/", "http://pre.h5.example/blockchain-check-data/verify/index.html#/index?")
            ToastUtils.showShort("已切换到预生产环境")
            dismiss()
        }

        findViewById<Button>(R.id.btnReal).setOnClickListener {
            Api.INSTANCE.changeApiBaseUrl("https://api.example/", "http://h5.example/blockchain-check-data/verify/index.html#/index?")
            ToastUtils.showShort("已切换到正式环境")
            dismiss()
        }

        findViewById<Button>(R.id.btnHotDev).setOnClickListener {
            // Only the preference changes here; nothing is reloaded, which is why the toast asks
            // for a restart.
            SPUtils.getInstance().put("hotfix_is_dev", true)
            ToastUtils.showShort("热更新已切换为开发机下发模式，需要重启应用")
            dismiss()
        }

        findViewById<Button>(R.id.btnHotReal).setOnClickListener {
            SPUtils.getInstance().put("hotfix_is_dev", false)
            ToastUtils.showShort("热更新已切换为全量下发模式，需要重启应用")
            dismiss()
        }
    }

    override fun initWindow(window: Window) {
        val layoutParams = window.attributes;
        val dp225 = context.resources.getDimensionPixelSize(R.dimen.dp_225)

        // Fixed width pinned to the right edge at full screen height makes the dialog a right-hand
        // side panel.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = dp225
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

}
