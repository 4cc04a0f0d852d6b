/*
 * Starts MapDataAutoUpdateService each time this broadcast arrives; the service schedules the
 * broadcast by alarm, so each delivery starts one more update cycle.
 */
package com.mivatro.lib_common.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.util.Log

class MapDataAutoUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("Nestwing", ">>>>>>>>>>> 接收到\"地图数据自动更新\"意图开启广播,当前时间为${SystemClock.elapsedRealtime()}")
        // From Android O a foreground start is required here, and the service's onCreate calls
        // startForeground to match it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(Intent(context, MapDataAutoUpdateService::class.java))
        } else {
            context?.startService(Intent(context, MapDataAutoUpdateService::class.java))
        }
    }
}
