/*
 * Receives JPush callbacks, stores alias-operation sequences and reacts to notifications. An
 * arriving notification first goes to the PushManager listeners. A sound is then chosen from the
 * sound field of its JSON extras, falling back to playDanSound. Opening a notification routes
 * through ARouter to an order, waiter order or income detail page, chosen by order_type, or
 * otherwise to the message list.
 */
package com.mivatro.lib_common.platform.jpush

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.mivatro.lib_common.bean.response.mod_message.NotificationExtrasResponse
import com.mivatro.lib_common.helper.PlaySoundHelper

class PushMessageReceiver : JPushMessageReceiver() {

    companion object

    /**
     * Shared player used for all notification sounds here.
     */
    private val notificationHelper = PlaySoundHelper.INSTANCE
    private val TAG = "PushMessageReceiver"

    override fun onRegister(context: Context?, registrationId: String?) {}
    override fun onConnected(context: Context?, isConnected: Boolean) {}

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {}

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        super.onTagOperatorResult(context, message)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        Log.d(TAG, "[onAliasOperatorResult]:" + message.toString())
        // Stores the sequence JPush returns, or 0 when the message is null, so later setAlias and
        // deleteAlias calls reuse it.
        PushManager.setSequence(message?.sequence ?: 0)
        super.onAliasOperatorResult(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, message)
    }

    /**
     * 接收到推送下来的自定义消息
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        handleCustomMessage(context, customMessage)
    }

    /**
     * 接收到推送下来的通知
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] $message")
        // Listeners are notified before any sound plays, whatever the extras contain.
        PushManager.dispatchNotification(message)
        // Empty or null extras skip JSON parsing and play the default sound directly.
        if (!TextUtils.isEmpty(message.notificationExtras)) {
            handleSoundTip(message)
        } else {
            notificationHelper.playDanSound()
        }
    }

    private fun handleSoundTip(message: NotificationMessage) {
        try {
            val notificationExtrasBean =
                    Gson().fromJson(message.notificationExtras, NotificationExtrasResponse::class.java)
            // A sound value outside these four, or a null one, matches no branch and plays
            // nothing.
            when (notificationExtrasBean.sound) {
                "haveNewMsgTips" -> notificationHelper.playDanSound()
                "subscribeTips" -> notificationHelper.playManualReviewSound()
                "visitTips" -> notificationHelper.playArriveSound()
                "reportTips" -> notificationHelper.playReminderSound()
            }
        } catch (e: JsonSyntaxException) {
            // Malformed JSON falls back to the same default sound as empty extras.
            notificationHelper.playDanSound()

        }
    }

    /**
     * 通知被打开时会接收到该事件
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] $message")
        // Without extras there is no target page, so the user lands on the message list.
        if (TextUtils.isEmpty(message.notificationExtras)) {
            ARouter.getInstance().build("/mod_message_library/MessageActivity").navigation()
        } else {
            try {
                val notificationExtrasBean =
                        Gson().fromJson(message.notificationExtras, NotificationExtrasResponse::class.java)
                // order_type picks the page: "1" and "2" pass order_id as orderId, while "3"
                // passes the same order_id as paymentId.
                if (notificationExtrasBean.order_type == "1") {
                    //跳转到服务订单
                    ARouter.getInstance().build("/mod_order/OrderDetailsActivity")
                            .withString("orderId", notificationExtrasBean.order_id).navigation()
                } else if (notificationExtrasBean.order_type == "2") {
                    //跳转到服务员订单
                    ARouter.getInstance().build("/mod_order/WaiterOrderDetailsActivity")
                            .withString("orderId", notificationExtrasBean.order_id).navigation()
                } else if (notificationExtrasBean.order_type == "3") {
                    //跳转到收入详情
                    ARouter.getInstance().build("/mod_wallet/IncomeDetailActivity")
                            .withString("paymentId", notificationExtrasBean.order_id).navigation()
                } else {
                    // Any other or null order_type opens the message list.
                    ARouter.getInstance().build("/mod_message_library/MessageActivity").navigation()
                }

            } catch (e: JsonSyntaxException) {
                // Unparsable extras also fall back to the message list.
                ARouter.getInstance().build("/mod_message_library/MessageActivity").navigation()
            }
        }

    }

    /**
     * 通知被清除
     */
    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {


    }

    /**
     * 用户点击了通知栏的按钮时，根据通知中的附加字段区分被点击的按钮
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {

        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // Reads the action tag that JPush attaches to the tapped button; each known tag is only
        // logged.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
        } else if (nActionExtra == "my_extra1") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
        } else if (nActionExtra == "my_extra2") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
        } else if (nActionExtra == "my_extra3") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }

    }

    private fun handleCustomMessage(context: Context, customMessage: CustomMessage) {

    }
}
