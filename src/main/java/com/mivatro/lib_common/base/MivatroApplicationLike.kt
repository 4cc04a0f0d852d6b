/*
 * Tinker application delegate that starts the app's SDKs in a fixed order. onBaseContextAttached
 * runs before onCreate and installs MultiDex and then Tinker through Beta. onCreate sets Bugly's
 * hotfix flags before Bugly.init and initialises the utility library before SharedPreferences are
 * read. It then brings up maps, routing, the database, the X5 web core, platform setup, push and
 * statistics. ARouter routes are added by hand from the route classes imported above, not found by
 * scanning.
 */
package com.mivatro.lib_common.base

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.multidex.MultiDex
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_login`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_home`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_setting`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_message_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_card_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_fast_input`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_flexible_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_statistic_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_team_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_recevice_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_estate_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_mediun_library`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_order`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mod_wallet`
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tinker.entry.DefaultApplicationLike
import com.mivatro.lib_common.platform.baidu.BaiduTraceUtils
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.lib_common.platform.room.AppDatabaseManager

class MivatroApplicationLike(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean, applyStartTime: Long, applyTimeMs: Long, tinkerResultIntent: Intent) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applyStartTime, applyTimeMs, tinkerResultIntent) {

    override fun onCreate() {
        super.onCreate()
        // The patch download and install flags are set ahead of Bugly.init so that it starts with
        // them.
        Beta.enableHotfix = true
        Beta.canAutoDownloadPatch = true
        Beta.canAutoPatch = true
        Bugly.init(application, "YOUR_BUGLY_APP_ID", false)
        Utils.init(application)
        // Reads hotfix_is_dev from the default SharedPreferences, which is false when absent. This
        // needs Utils.init above to have supplied the application context.
        Bugly.setIsDevelopmentDevice(application, SPUtils.getInstance().getBoolean("hotfix_is_dev"))
        initBaiduMap(application)
        initARouter()
        AppDatabaseManager.getInstance().initDatabase(application)
        initX5Tbs(application)
        PlatformInitializer.init(application)
        JPushInterface.init(application)
        StatService.autoTrace(application)
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // MultiDex goes first so that classes in secondary dex files are loadable before Tinker is
        // installed.
        MultiDex.install(base)
        Beta.installTinker(this)
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    fun registerActivityLifecycleCallback(callback: Application.ActivityLifecycleCallbacks) {
        application.registerActivityLifecycleCallbacks(callback)
    }

    /**
     * Each group is added once. A new route module needs its group class imported and added here,
     * or its routes stay unknown to ARouter.
     */
    private fun initARouter() {
        // ARouter's own group (its interceptor service) goes in before init, which fetches that service.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(application)
        // With no dex to scan, the committed route groups are registered here.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_login`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_home`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_setting`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_message_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_card_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_fast_input`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_flexible_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_statistic_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_team_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_recevice_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_estate_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_mediun_library`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_order`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$mod_wallet`())
    }

    private fun initBaiduMap(context: Context) {
        SDKInitializer.initialize(context)
        // BD09LL sets the SDK's coordinate type. This runs after SDKInitializer.initialize and
        // before the trace client is started.
        SDKInitializer.setCoordType(CoordType.BD09LL)
        BaiduTraceUtils.lazyInstance.initClient()
    }

    private fun initX5Tbs(context: Context) {
        // The callback ignores both results, so a failed X5 core load goes unreported here and
        // startup continues.
        QbSdk.initX5Environment(context, X5InitCallback())
    }


    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated processes, so on devices Beta.unInit is not
        // reached this way.
        Beta.unInit()
    }

    class X5InitCallback : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
        }

        override fun onViewInitFinished(initialized: Boolean) {
        }
    }
}
