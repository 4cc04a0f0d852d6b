/*
 * Refreshes the cached map data for the current city in the background and keeps itself recurring.
 * Each onStartCommand first arms a wake-up alarm that fires MapDataAutoUpdateReceiver five days
 * later, and that receiver starts the service again. The service then either stores map data
 * already held in MapState, or reads the stored update records for the city. It fetches fresh data
 * from the API only when that record is more than two hours old. Paths that reach a result end in
 * stopSelf, and the Rx subscriptions live in one CompositeDisposable that onDestroy disposes.
 */
package com.mivatro.lib_common.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import io.reactivex.disposables.CompositeDisposable

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.mivatro.lib_common.shared.MapState
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.bean.db.MapUpDateBean
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse
import com.mivatro.lib_common.listener.UpdateTimeListener
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.room.AppDatabaseManager
import com.mivatro.lib_common.platform.room.MapUpdateRepository

class MapDataAutoUpdateService : Service() {

    /**
     * Holds the query and fetch subscriptions so onDestroy can cancel any that are still pending
     * when the service stops.
     */
    private val disposables = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // On Android O and later the receiver uses startForegroundService, so this service must
        // post a notification through startForeground soon after. The channel is created first
        // because the builder refers to it by id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel("MapUpDateService", "示例地产地图数据更新服务", NotificationManager.IMPORTANCE_HIGH)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            val builder = Notification.Builder(applicationContext, "MapUpDateService")
            val notification = builder.setOngoing(true)
                .setContentTitle("示例地产")
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()
            // The notification id passed to startForeground must be non-zero.
            startForeground(1, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // 设置闹钟,稍后再次发送更新广播以轮询缓存是否过期
        val intent = Intent(this, MapDataAutoUpdateReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0)
        // The alarm is armed before any work, so a next run is scheduled even when there is no
        // city or the data is fresh. 5 * 24 * 60 * 60 * 1000L is 432,000,000 ms, or five days on
        // the elapsed-realtime clock, which counts through sleep and wakes the device. The same
        // request code and intent give an equal PendingIntent, so each run replaces the earlier
        // alarm instead of adding one.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + 5 * 24 * 60 * 60 * 1000L,
            pendingIntent
        )
        val city = MapState.address
        // Without a city there is nothing to key the data by, so the service stops at once. The !!
        // below is backed by this check, which also fails on null.
        if (!TextUtils.isEmpty(city)) {
            syncMapData(city!!)
        } else {
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun syncMapData(city: String) {
        // Data already held in MapState is saved directly with no age check, then cleared so that
        // a later run does not save the same response again.
        MapState.mapData?.run {
            Log.d("Nestwing", " MivaTroApplication >>>>>> allMapDataResponse != null")
            saveMapData(this, city)
            MapState.mapData = null
        } ?: run {
            // Otherwise the stored update records for the city decide whether a network fetch is
            // needed.
            disposables.add(
                MapUpdateRepository.queryMapUpdates(city)
                    .subscribeWith(object : LoadingSubscriber<List<MapUpDateBean>>() {
                        override fun onNext(data: List<MapUpDateBean>?) {
                            // With no record for the city, the service stops without fetching.
                            if (data.isNullOrEmpty()) {
                                stopSelf()
                                return
                            }

                            // Only data[0] is checked. getTimeSpan with HOUR gives the span in
                            // hours between now and update_time: a record three hours old gives 3,
                            // which is more than 2 and triggers a fetch, while 2 or less stops the
                            // service.
                            if (TimeUtils.getTimeSpan(
                                    TimeUtils.getNowMills(),
                                    data[0].update_time,
                                    TimeConstants.HOUR
                                ) > 2
                            ) {
                                fetchMapData(city)
                            } else {
                                stopSelf()
                            }
                        }
                    })
            )
        }
    }

    private fun fetchMapData(city: String) {
        // The API takes the city under the key city_name.
        val hashMapOf = hashMapOf<String, Any>("city_name" to city)
        disposables.add(
            ApiRepoertory.getAllMapData(hashMapOf)
                .subscribeWith(object : LoadingSubscriber<AllMapDataResponse>() {
                    override fun onNext(data: AllMapDataResponse?) {
                        // The response may be null; saveMapData still writes a fresh update record
                        // and then stops the service.
                        saveMapData(data, city)
                    }
                })
        )
    }

    private fun saveMapData(
        allMapDataResponse: AllMapDataResponse?,
        city: String
    ) {
        // Tagging runs before the inserts, so each stored row carries the city and the same update
        // time as the record written for it.
        markRecordsWithCity(allMapDataResponse, city)
        allMapDataResponse?.business_statistics?.run {
            AppDatabaseManager.database.businessStatisticDao().insertAll(this)
        }

        allMapDataResponse?.projects?.run {
            AppDatabaseManager.database.projectDao().insertAll(this)
        }

        allMapDataResponse?.district_statistics?.run {
            AppDatabaseManager.database.districtStatisticDao().insertAll(this)
        }
        AppDatabaseManager.database.districtStatisticDao().deleteByCityName(city)
        AppDatabaseManager.database.projectDao().deleteByCityName(city)
        AppDatabaseManager.database.businessStatisticDao().deleteByCityName(city)
        stopSelf()
    }

    private fun markRecordsWithCity(
        allMapDataResponse: AllMapDataResponse?,
        city: String
    ) {
        // One timestamp is shared by the update record and every row tagged below, so they match
        // exactly.
        var updateTime = TimeUtils.getNowMills()
        // Records like this one are what syncMapData reads to judge whether the data is stale.
        AppDatabaseManager.database.mapUpdateDao().insert(MapUpDateBean(city, updateTime))
        allMapDataResponse?.business_statistics?.run {
            // Each element is cast to UpdateTimeListener, and an element that does not implement
            // it throws ClassCastException; the same holds for the two loops below.
            forEach {
                (it as UpdateTimeListener).setUpdateTime(updateTime)
                it.city_name = city
            }
        }

        allMapDataResponse?.district_statistics?.run {
            forEach {
                (it as UpdateTimeListener).setUpdateTime(updateTime)
                it.city_name = city
            }
        }

        allMapDataResponse?.projects?.run {
            forEach {
                (it as UpdateTimeListener).setUpdateTime(updateTime)
                it.city_name = city
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any pending query or fetch subscription so its callback does not run
        // after the service is destroyed.
        disposables.dispose()
    }
}
