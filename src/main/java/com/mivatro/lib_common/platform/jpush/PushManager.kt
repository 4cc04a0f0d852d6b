/*
 * Wraps JPush alias and registration-ID calls and passes incoming notifications on to listeners
 * registered per Activity class. The sequence used for alias calls is replaced by the receiver
 * whenever an alias result arrives. dispatchNotification hands each message to every registered
 * listener.
 */
package com.mivatro.lib_common.platform.jpush

import android.app.Activity
import android.content.Context

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

/**
 * Description:消息推送管理器
 *
 */
object PushManager {

    private var sequence: Int = 1

    fun setSequence(sequence: Int) {
        this.sequence = sequence
    }

    fun setAlias(context: Context,alias: String){
        JPushInterface.setAlias(context, sequence, alias)
    }

    fun getRegistrationId(context: Context):String{
        return JPushInterface.getRegistrationID(context)
    }

    fun deleteAlias(context: Context){
        JPushInterface.deleteAlias(context, sequence)
    }

    // 将监听器抽象为集合
    private val listeners = mutableMapOf<String,NotificationListener>()

    fun registerListener(key: Activity, listener: NotificationListener) {
        // Keyed by class name, so a second instance of the same Activity replaces the first one's
        // listener; it stays held until removeListener runs.
        listeners[key.javaClass.name] = listener
    }

    fun removeListener(key: Activity) {
        listeners.remove(key.javaClass.name)
    }

    /**
     * 通知事件分发
     */
    fun dispatchNotification(message: NotificationMessage) {
        listeners.values.forEach { listener ->
            listener.onNotificationMessage(message)
        }
    }

    /**
     * 极光推送 消息监听器
     */
    interface NotificationListener {
        fun onNotificationMessage(message: NotificationMessage)
    }

}
