/*
 * Switches the app icon by setting the enabled state of component class names through
 * PackageManager, after the user presses the button on a tip dialog. switchIcon drops unknown keys
 * and the key already saved, then shows the dialog. The dialog's listener, ConfirmSwitchListener,
 * saves the key in SPUtils under appIcon, disables every other mapped component and enables the
 * chosen one. The saved key defaults to default, which maps to DefaultSplashActivity.
 */
package com.mivatro.lib_common.utils

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager

import com.blankj.utilcode.util.SPUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog

object AppIconSwitcher {

    /**
     * Maps each accepted key to the simple class name of one component under
     * com.mivatro.mod_login.widget; switchIcon ignores any key not listed here.
     */
    private val iconActivityMap =
        hashMapOf(
            "alliance_1_20200415" to "YlSplashActivity",
            "alliance_158_20200415" to "HjSplashActivity",
            "alliance_159_20200415" to "FzxSplashActivity",
            "alliance_160_20200415" to "FdwSplashActivity",
            "alliance_161_20200415" to "QhghSplashActivity",
            "alliance_163_20200722" to "ZzzgSplashActivity",
            "alliance_143_20210308" to "SdzgSplashActivity",
            "alliance_174_20211228" to "ZaxcSplashActivity",
            "default" to "DefaultSplashActivity"

        )

    fun switchIcon(activity: Activity, keyFromPhp: String) {
        if (!iconActivityMap.containsKey(keyFromPhp)) return
        // Nothing is shown when the key equals the saved one, so repeated calls with the same key
        // do not prompt again. When nothing is saved yet, only default is skipped.
        if (SPUtils.getInstance().getString("appIcon", "default") == keyFromPhp) return
        val tipsDialog = TipsDialog(activity)
        tipsDialog.title = "切换图标"
        tipsDialog.content = "即将为您切换专属图标，部分手机可能会退出应用,重新打开即可。"
        tipsDialog.isOneBtn = true
        tipsDialog.cancleText = "知道了"
        // The switch is wired to the listener of the cancel text, so it runs when that button is
        // clicked.
        tipsDialog.onCancleListener = ConfirmSwitchListener(keyFromPhp, activity, tipsDialog)
        tipsDialog.show()
    }

    /**
     * Carries the chosen key, the activity used for PackageManager access and the dialog to close
     * once the switch has been attempted.
     */
    class ConfirmSwitchListener(
        private val key: String,
        private val activity: Activity,
        private val dialog: TipsDialog
    ) : BaseDialog.OnClickListener {

        override fun onClick(baseDialog: BaseDialog) {
            try {
                // The key is saved before any component change, so it stays recorded even if a
                // change below throws, and switchIcon will not offer it again.
                SPUtils.getInstance().put("appIcon", key)
                // Every other alias is disabled first and the chosen one is enabled last. Each
                // entry maps to an activity class name under com.mivatro.mod_login.widget.
                iconActivityMap.keys.forEach {
                    if (it != key) {
                        setAliasDisabled(
                            activity,
                            ComponentName(
                                activity,
                                "com.mivatro.mod_login.widget.${iconActivityMap[it]}"
                            )
                        )
                    }
                }

                setAliasEnabled(
                    activity, ComponentName(
                        activity,
                        "com.mivatro.mod_login.widget.${iconActivityMap[key]}"
                    )
                )
            } catch (e: Exception) {
            }
            // The dialog closes whether or not the component changes succeeded.
            dialog.dismiss()
        }
    }

    /**
     * The current state is read first so a component that is already enabled is not written again.
     * DONT_KILL_APP asks the system not to kill the app process for the change.
     */
    private fun setAliasEnabled(activity: Activity, name: ComponentName) {
        val manager = activity.packageManager
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED != manager.getComponentEnabledSetting(
                name
            )
        ) {
            manager.setComponentEnabledSetting(
                name,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    /**
     * Does the same as setAliasEnabled, but for the disabled state.
     */
    private fun setAliasDisabled(activity: Activity, name: ComponentName) {
        val manager = activity.packageManager
        if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED != manager.getComponentEnabledSetting(
                name
            )
        ) {
            manager.setComponentEnabledSetting(
                name,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
