package com.mivatro.lib_common.platform.baidu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import androidx.annotation.RequiresApi

import com.baidu.trace.LBSTraceClient
import com.baidu.trace.Trace
import com.baidu.trace.api.entity.EntityListRequest
import com.baidu.trace.api.entity.FilterCondition
import com.baidu.trace.api.entity.OnEntityListener
import com.baidu.trace.api.track.HistoryTrackRequest
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.model.OnTraceListener
import com.baidu.trace.model.ProcessOption
import com.baidu.trace.model.PushMessage
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.helper.LoginStore

import java.util.Calendar
import java.util.Date

/**
 * 百度地图轨迹帮助类
 */
class BaiduTraceUtils {

    private var traceClient: LBSTraceClient? = null
    private var trace: Trace? = null

    /**
     * This flag is set and cleared only by the service callbacks, not by the calls that request
     * them.
     */
    private var traceStarted = false

    private var gathering = false

    fun isGathering() = gathering

    fun setGathering(value: Boolean) {
        gathering = value
    }

    private var autoStart = false

    /**
     * Set only when the user confirms the dialog. After that, showWhitelistPrompt returns before
     * building a dialog.
     */
    private var whitelistPrompted = false

    private var timeChangeReceiver: TimeChangeReceiver? = null

    companion object {

        /**
         * Single shared instance, which TimeChangeReceiver reaches through lazyInstance.
         */
        val lazyInstance: BaiduTraceUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BaiduTraceUtils()
        }
    }

    //监听服务端的回调监听
    private var traceListener: OnTraceListener = object : OnTraceListener {
        override fun onBindServiceCallback(status: Int, message: String?) {

        }

        override fun onInitBOSCallback(status: Int, message: String?) {

        }

        override fun onStartGatherCallback(status: Int, message: String?) {
            Log.d("BaiduTraceUtils", "===== 开启采集回调 onStartGatherCallback ======> status: $status   message: $message ")
            // gathering follows the SDK callbacks, so it stays false until the SDK confirms.
            setGathering(true)
            if (autoStart){
                ToastUtils.showShort("已自动为您打开轨迹采集")
            }
        }

        override fun onPushCallback(messageType: Byte, message: PushMessage?) {
            Log.d("BaiduTraceUtils", "===== 推送回调 onPushCallback ======>  message: $message ")
        }

        override fun onStartTraceCallback(status: Int, message: String?) {
            Log.d("BaiduTraceUtils", "===== 开启服务回调 onStartTraceCallback ======> status: $status   message: $message ")
            // Any status other than 10006 marks the service as started and calls startTracking
            // again. That call takes the else branch and starts gathering, so gathering only
            // begins after this callback.
            if (status != 10006) {
                traceStarted = true
                startTracking()
            }
        }

        override fun onStopGatherCallback(status: Int, message: String?) {
            Log.d("BaiduTraceUtils", "===== 停止采集回调 onStopGatherCallback ======> status: $status   message: $message ")
            setGathering(false)
            if (autoStart){
                ToastUtils.showShort("已自动帮您关闭轨迹采集")
            }
        }

        override fun onStopTraceCallback(status: Int, message: String?) {
            Log.d("BaiduTraceUtils", "===== 停止服务回调 onStopTraceCallback ======> status: $status   message: $message ")
            traceStarted = false
        }
    }

    /**
     * 创建轨迹追踪,初始化轨迹客户端
     */
    fun initClient() {
        // The client and its 30/60 interval are created once. Later calls keep the existing
        // client.
        if (traceClient == null) {
            val context = Utils.getApp().applicationContext
            //1、先创建轨迹客户端
            traceClient = LBSTraceClient(context)
            //2、配置追踪周期
            traceClient?.setInterval(30, 60)
        }
    }


    /**
     * 创建轨迹追踪，设置唯一标识符
     */
    private fun startTrace() {
        // The Trace is built once with the user id of that moment and is never reset. Later starts
        // and stopTracking all reuse it.
        if (trace == null) {
            //2、创建轨迹对象，serviceId 由百度鹰眼后台分配
            trace = Trace(215657, LoginStore.getUserId(), false)
        }
        //3、开启服务
        traceClient?.startTrace(trace, traceListener)
    }


    fun stopTracking(context: Context) {
        // The flag is cleared first so a tick arriving before the receiver is removed does not
        // start the trace again.
        SPUtils.getInstance().put("StartWork", false)
        //注销服务
        if(timeChangeReceiver!=null){
            // This must be the same context that was passed to registerTimeReceiver. The field is
            // cleared so a second stop does not unregister again.
            context.unregisterReceiver(timeChangeReceiver)
            timeChangeReceiver = null
        }
        traceClient?.stopTrace(trace, traceListener)
    }


    /**
     * 开启服务并设置采集
     */
    fun startTracking() {
        // On the first call this only starts the service and gathering follows from
        // onStartTraceCallback. Once traceStarted is true, a call goes straight to startGather.
        if (!traceStarted){
            startTrace()
            showWhitelistPrompt()

        }else{
            //启动采集
            traceClient?.startGather(traceListener)
        }
    }


    /**
     * 停止采集
     */
    fun stopGathering() {
        traceClient?.stopGather(traceListener)
    }

    /**
     * 查询实时位置
     */

    fun queryEntities(entityNames: List<String>, onEntityListener: OnEntityListener) {
        //	请求
        val request = EntityListRequest()
        //设置轨迹服务ID
        request.serviceId = 215657.toLong()
        //返回分页大小
        request.setPageSize(1000)
        //返回分页索引
        request.setPageIndex(1)
        // Only page 1 of up to 1000 entities is requested, filtered to the given names.
        val filterCondition = FilterCondition()
        //	返回活跃对象
        filterCondition.setActiveTime(12 * 60 * 60L)
        filterCondition.setEntityNames(entityNames)
        request.filterCondition = filterCondition
        traceClient?.queryEntityList(request, onEntityListener)
    }


    /**
     * 查询历史轨迹
     */
    fun queryHistoryTrack(entityName: String, historyDate: Date, listener: OnTrackListener) {
        // Covers the local calendar day of historyDate, 00:00:00 to 23:59:59, sent in seconds. For
        // example, 1 700 000 000 123 ms becomes 1 700 000 000.
        val request = HistoryTrackRequest()
        //百度云分配的鹰眼serviceId
        request.serviceId = 215657L
        request.setEntityName(entityName)
        // 设置需要纠偏
        request.setProcessed(true)
        // 设置返回单页最大条目数
        request.setPageSize(1000)
        // 设置返回页面索引
        request.setPageIndex(1)
        // 实例化纠偏选项
        val processOption = ProcessOption()
        // 设置需要去噪
        processOption.setNeedDenoise(true)
        //设置去除测量偏差
        processOption.setNeedVacuate(true)
        // 设置需要绑路
        processOption.setNeedMapMatch(true)
        // 设置精度过滤,仅定位精度小于100才显示轨迹
        processOption.setRadiusThreshold(100)
        // 设置纠偏选项
        request.setProcessOption(processOption)
        //查询开始时间
        request.setStartTime(dayStartMillis(historyDate) / 1000)
        //查询结束时间
        request.setEndTime(dayEndMillis(historyDate) / 1000)

        //调用历史轨迹服务
        traceClient?.queryHistoryTrack(request, listener)
    }


    private fun showWhitelistPrompt() {
        // Battery-optimization whitelisting exists from API 23 (M), so older versions skip the
        // prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return//6.0以下直接返回
        }
        if (whitelistPrompted) {
            return
        }
        val acticity = ActivityUtils.getTopActivity()
        val dialog = TipsDialog(acticity)
        dialog.content = "为保证上班功能的正常使用，推荐将该应用加入白名单"
        dialog.comfirmText = "去加入"
        dialog.onComfirmListener = (object : BaseDialog.OnClickListener {
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                whitelistPrompted = true
                var packageName  = AppUtils.getAppPackageName()
                val pm = ActivityUtils.getTopActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.data = Uri.parse("package:$packageName")
                    // A missing settings screen only gets its exception logged. The dialog is
                    // already dismissed.
                    try {
                        ActivityUtils.getTopActivity().startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        })
        dialog.show()
    }

    /**
     * Nested without inner so the system can create it with no outer instance. It works through
     * lazyInstance.
     */
    class TimeChangeReceiver: BroadcastReceiver(){

        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.action) {
                Intent.ACTION_TIME_TICK -> {
                    val isStart = SPUtils.getInstance().getBoolean("StartWork", false)
                    if(isStart){
                        // ACTION_TIME_TICK arrives once a minute while the receiver is registered.
                        // As long as "StartWork" is true, each tick calls startTrace again with
                        // the same Trace object.
                        lazyInstance.startTrace()
                    }
                }
            }
        }
    }

    /**
     * 动态接收时间改变的广播
     */
    fun registerTimeReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        timeChangeReceiver = TimeChangeReceiver()
        // ACTION_TIME_TICK is only delivered to receivers registered in code. Each call replaces
        // timeChangeReceiver, and stopTracking unregisters only the instance stored here.
        context.registerReceiver(timeChangeReceiver, intentFilter)
    }


    /**
     * Uses the default time zone. The millisecond field keeps the input's value, and the caller
     * drops it by dividing by 1000.
     */
    private fun dayStartMillis(date: Date): Long {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        return cal.timeInMillis
    }

    private fun dayEndMillis(date: Date): Long {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        return cal.timeInMillis
    }
}
