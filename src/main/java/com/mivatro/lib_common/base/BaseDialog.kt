/*
 * Gives dialogs a fixed setup order and, where a navigation bar is detected, shows them with that
 * bar hidden. onCreate sets the layout, passes the window to initWindow, then runs initView,
 * initEvent, initViewModel and initData in that order, so views exist before listeners and data
 * are attached. When a bar is found, show() hides it and reapplies immersive flags from
 * solveNavigationBar on every change to system UI visibility.
 */
package com.mivatro.lib_common.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

abstract class BaseDialog(context: Context, themeResId: Int): Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initWindow(window)

        initView()
        initEvent()
        initViewModel()
        initData()
    }

    open fun initViewModel() {}

    protected abstract fun initEvent()

    protected abstract fun initData()

    protected abstract fun setLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initWindow(window: Window)

    interface OnClickListener {
        fun onClick(dialog: BaseDialog)
    }

    override fun show() {
        if (checkDeviceHasNavigationBar(context)) {//判断是否存在NavigationBar
            // The window stays unfocusable through super.show() and the hide-navigation flag, and
            // focus is allowed only after both, so it cannot take focus before the bar is hidden.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.show()
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.setOnSystemUiVisibilityChangeListener { solveNavigationBar(window) }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            super.show()
        }
    }

    private fun checkDeviceHasNavigationBar(context: Context): Boolean {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        var hasNavigationBar = false
        val rs = context.resources
        // The framework boolean config_showNavigationBar gives the starting answer; if it cannot
        // be found (id 0), the answer stays false unless the property below sets it.
        val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id)
        }
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            // qemu.hw.mainkeys overrides the resource: "1" means no bar and "0" means a bar. Any
            // other value keeps the resource result, and so does a failed reflective call, because
            // its exception is swallowed.
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            when {
                "1" == navBarOverride -> hasNavigationBar = false
                "0" == navBarOverride -> hasNavigationBar = true
            }
        } catch (e: Exception) {
        }

        return hasNavigationBar

    }

    /**
     * 隐藏底部导航栏
     */
    private fun solveNavigationBar(window: Window) {
        // Both branches hide the navigation and status bars with a stable fullscreen layout;
        // KITKAT and later add sticky immersive mode, while older versions use low-profile
        // instead.
        val uiOptions: Int = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            else -> {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
            }
        }
        val decorView = window.decorView
        //noinspection deprecation
        decorView.systemUiVisibility = uiOptions
    }
}
