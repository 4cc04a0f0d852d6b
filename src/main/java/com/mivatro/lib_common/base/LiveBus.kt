package com.mivatro.lib_common.base

import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData

/**
 * 事件总线：以字符串为键的 MutableLiveData。有分组时键为 key + group。
 */
class LiveBus {

    private val events = HashMap<Any, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(eventKey: Any, eventGroup: String?, tClass: Class<T>): MutableLiveData<T> {
        val key = if (TextUtils.isEmpty(eventGroup)) eventKey else "$eventKey$eventGroup"
        return liveData(key) as MutableLiveData<T>
    }

    @Synchronized
    fun unregister(eventKey: Any) {
        events.remove(eventKey)
    }

    fun <T> postEvent(eventKey: String, value: T) {
        val liveData = liveData(eventKey)
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }

    @Synchronized
    private fun liveData(key: Any): MutableLiveData<Any?> = events.getOrPut(key) { MutableLiveData() }

    companion object {
        private val instance = LiveBus()

        @JvmStatic
        fun getInstance(): LiveBus = instance
    }
}
