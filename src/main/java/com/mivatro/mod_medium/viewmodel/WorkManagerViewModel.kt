/*
 * Drives an attendance (clock-in) screen by calling ApiRepoertory through LoadingSubscriber and
 * passing each result to the UI with postEvent under a string key. Every request except
 * submitAttendance posts null under its key when it fails. loadCurrentDateInfo caches the response
 * in workInfo. submitAttendance, isAwaitingClockOut and tickCountDown all read that cache.
 * startCountDown runs a one-second ticker that posts the current time, reloads data every half
 * hour and sets missedClock. The ticker is disposed when it restarts and in onCleared.
 */
package com.mivatro.mod_medium.viewmodel

import android.app.Application
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subscribers.DisposableSubscriber
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceDetalisResponse
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceListResponse
import com.mivatro.lib_common.bean.response.mod_medium.CheckConfigResponse
import com.mivatro.lib_common.bean.response.mod_medium.WorkManagerResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.rx.RxTransformers
import com.mivatro.lib_common.shared.MapState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class WorkManagerViewModel(application: Application): BaseViewModel(application) {

  /**
   * Null until loadCurrentDateInfo succeeds, and replaced on each later success, including the
   * half-hourly reloads.
   */
  var workInfo:WorkManagerResponse? = null

  private var countDownDisposable: Disposable? = null

  /**
   * Only tickCountDown sets this, and nothing in this class sets it back to false.
   */
  private var missedClock = false

  val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

  /**
   * Starts at construction time, so the first automatic reload comes about thirty minutes after
   * the ViewModel is created.
   */
  private var lastRefreshTime = System.currentTimeMillis()

  override fun onAttached() {
  }

  override fun onCleared() {
    super.onCleared()
    // The ticker is held outside the disposable container, so it has to be stopped here
    // separately.
    disposeCountDown()
  }

  private fun disposeCountDown(){
    countDownDisposable?.let {
      if (!it.isDisposed){
        it.dispose()
      }
    }

  }

  fun loadCurrentDateInfo(){

    disposable.add(ApiRepoertory.checkCurrentInfo()
        .subscribeWith(object : LoadingSubscriber<WorkManagerResponse>("正在获取数据.."){
          override fun onNext(t: WorkManagerResponse?) {
            workInfo = t
            postEvent("check_current_date_info", t)
          }

          override fun onError(t: Throwable) {
            super.onError(t)
            postEvent("check_current_date_info", null)
          }
        }))
  }

  fun requestUpdateInfo(map: MutableMap<String, Any?>){
    // mutableMapOf builds a LinkedHashMap, which is a HashMap, so this cast works for maps made
    // that way.
    disposable.add(ApiRepoertory.checkUpdateInfo(map as HashMap<String, Any?>)
        .subscribeWith(object : LoadingSubscriber<BaseResponse<Any>>("正在获取数据.."){
          override fun onNext(t: BaseResponse<Any>?) {
            // Reports only that the call succeeded. The response body is ignored.
            postEvent("check_update_info", "OK")
          }

          override fun onError(t: Throwable) {
            super.onError(t)
            postEvent("check_update_info", null)
          }
        }))
  }

  fun loadCheckInfo(){

    disposable.add(ApiRepoertory.checkInfo()
        .subscribeWith(object : LoadingSubscriber<CheckConfigResponse>("正在获取数据.."){
          override fun onNext(t: CheckConfigResponse?) {
            postEvent("check_info", t)
          }

          override fun onError(t: Throwable) {
            super.onError(t)
            postEvent("check_info", null)
          }
        }))
  }

  fun submitAttendance(map: Map<String, String>?){

    // Location fields come from MapState and type/team_id come from workInfo. Any of them stays
    // null if that source is not set yet.
    val reqMap = mutableMapOf<String, Any?>(
        "lat" to MapState.latitude?.run{ this },
        "lng" to MapState.longitude?.run{ this },
        "address" to MapState.fallbackAddress,
        "type" to workInfo?.type,
        "team_id" to workInfo?.team_id
    )
    // The caller's entries go in last, so they override any base key with the same name, such as
    // "type".
    map?.let {
      reqMap.putAll(it)
    }

    disposable.add(ApiRepoertory.checkAttendance(reqMap as HashMap<String, Any?>)
        .subscribeWith(object : LoadingSubscriber<BaseResponse<Any>>("正在获取数据.."){
          override fun onNext(t: BaseResponse<Any>?) {
            // Only a response whose state code is 10200 goes on to read check_type. A null
            // response or any other code posts the abnormal event with null.
            if (t?.state?.code==10200){
              val type = (t.data as Map<String, Any?>?)?.run{ this["check_type"] as String? }
              // A check_type of "0" shows a toast and reloads the current info. Any other value,
              // including a missing one, is posted as is.
              if (type == "0"){
                ToastUtils.showLong("打卡成功")
                loadCurrentDateInfo()
              }else{
                postEvent("check_attendance_abnormal", type)
              }
            }else{
              postEvent("check_attendance_abnormal", null)
            }
          }

        }))
  }

  fun loadAttendanceStatistic(date: String){

    disposable.add(ApiRepoertory.checkAttendanceStatistic(date)
        .subscribeWith(object : LoadingSubscriber<AttendanceListResponse>("正在获取数据.."){
          override fun onNext(t: AttendanceListResponse?) {
            postEvent("check_attendance_statistic", t)
          }

          override fun onError(t: Throwable) {
            super.onError(t)
            postEvent("check_attendance_statistic", null)
          }
        }))
  }

  fun loadAttendanceDetail(date: String, user_id: String){

    disposable.add(ApiRepoertory.checkAttendanceStatisticDetail(date, user_id)
        .subscribeWith(object : LoadingSubscriber<AttendanceDetalisResponse>("正在获取数据.."){
          override fun onNext(t: AttendanceDetalisResponse?) {
            postEvent("check_attendance_statistic_detail", t)
          }

          override fun onError(t: Throwable) {
            super.onError(t)
            postEvent("check_attendance_statistic_detail", null)
          }
        }))
  }

  fun startCountDown(){
    disposeCountDown()
    // The initial delay of 0 makes the first tick fire at once. The earlier disposeCountDown call
    // keeps two tickers from running together.
    countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
        .compose(RxTransformers.schedulers())
        .subscribeWith(object : DisposableSubscriber<Long>(){
          override fun onStart() {
            super.onStart()
          }

          override fun onNext(t: Long?) {
            postEvent("checkCountDown", TimeUtils.date2String(Date(), timeFormat))
            tickCountDown()
          }

          override fun onComplete() {
          }

          override fun onError(t: Throwable) {
            postEvent("checkCountDown", TimeUtils.date2String(Date(), timeFormat))
          }
        })
  }

  fun isMissedClock() = missedClock

  fun isAwaitingClockOut() :Boolean {
    workInfo?.let {
      // Needs at least two logs, otherwise the result is false. For example, statuses "10","0"
      // give true, while "0","0" give false.
      if (it.check_logs.size > 1){
        //true when the first log has status 10 or 20 and the second one is still at 0
        return (it.check_logs.first().status == "10" || it.check_logs.first().status == "20") && it.check_logs[1].status == "0"
      }
    }
    return false
  }

  private fun tickCountDown(){

    val currentTime = System.currentTimeMillis()
    // 1,800,000 ms is thirty minutes. For example, a tick 1,800,001 ms after lastRefreshTime
    // reloads the data and resets the timer.
    if (currentTime - lastRefreshTime > 1800000){//每半小时刷新页面数据
      lastRefreshTime = currentTime
      loadCurrentDateInfo()
    }

    workInfo?.let {
      // Nothing is checked when there are no logs or when will_check.is_rest is anything other
      // than "0".
      if (it.check_logs.isEmpty() || it.will_check.is_rest!="0"){
        return
      }
      // A short time such as "09:00" splits into two parts, so today's yyyy-MM-dd is put in front
      // and ":00" added after to form a full date-time. Longer values are parsed as they are.
      val nextCheckTime = if(it.check_logs.first().checking_time.split(":").size < 3){
        TimeUtils.string2Millis(TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())) + " " + it.check_logs.first().checking_time + ":00")
      }else{
        TimeUtils.string2Millis(it.check_logs.first().checking_time)
      }
      // Flags a missed clock-in when the first log is still at status "0" and the current time is
      // past its checking time.
      if (it.check_logs.first().status == "0" && currentTime > nextCheckTime){
        missedClock = true
      }
    }
  }
}
