package com.mivatro.lib_common.helper

import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import java.lang.ref.WeakReference

object RouterHelper {

    private val listeners = ArrayList<WeakReference<Listener>>()

    /**
     * Empty routes are ignored. If ARouter throws a RuntimeException while building or navigating,
     * a short toast is shown instead of crashing.
     */
    fun navigate(router: String) {
        if (!TextUtils.isEmpty(router)) {
            try {
                ARouter.getInstance().build(router).redirectIfNeeded().navigation()
            } catch (e: RuntimeException) {
                ToastUtils.showShort("当前路由不合法")
            }
        }
    }

    /**
     * Only the team manager path is rewritten. Users who are neither alliance nor admin (review group) are
     * sent to team details for their own squadron id instead.
     */
    private fun Postcard.redirectIfNeeded(): Postcard {
        return when (path) {
            "/mod_team_library/TeamManagerActivity" -> {
                // 两种身份都不是时，改为跳转团队详情
                if (!UserPermissionStore.isAlliance() && !UserPermissionStore.isAdmin()) {
                    ARouter.getInstance().build("/mod_team_library/TeamDetailsActivity")
                        .withString("team_squadron_id", LoginStore.squadronId)
                } else
                    this
            }
            else -> {
                this
            }
        }
    }

    /**
     * Listeners are held weakly and dropped once collected; adding one twice has no effect. They are notified in insertion order.
     */
    fun addListener(listener: Listener) {
        if (listeners.none { it.get() === listener }) listeners.add(WeakReference(listener))
    }

    fun notifyListeners() {
        listeners.removeAll { it.get() == null }
        for (ref in listeners) {
            ref.get()?.onChanged()
        }
    }

    interface Listener {
        fun onChanged()
    }


}
