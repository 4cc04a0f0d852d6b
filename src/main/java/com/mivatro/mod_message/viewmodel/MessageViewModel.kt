package com.mivatro.mod_message.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_message.MessageCountResponse
import com.mivatro.lib_common.bean.response.mod_message.MessageListResponse
import com.mivatro.lib_common.bean.response.mod_message.PushMsgHistoryResponse
import com.mivatro.lib_common.bean.response.mod_team.AllStoreOnTeamResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.disposables.Disposable


class MessageViewModel(application: Application) : BaseViewModel(application) {

    private var listDisposable: Disposable? = null
    private var messagePage: Int = 0

    override fun onAttached() {
        loadUnreadCount()
    }

    fun loadMessageList(type: String, refresh: Boolean = false) {
        if (refresh) messagePage = 0
        if (listDisposable != null && refresh) listDisposable?.dispose()
        messagePage++
        listDisposable = ApiRepoertory.messageList(type, messagePage)
            .subscribeWith(object : LoadingSubscriber<MessageListResponse>() {

                override fun onNext(response: MessageListResponse) {
                    postEvent("messageList", response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    messagePage--
                    postEvent("messageList", null)
                }


            })
        listDisposable?.let { listDisposable?.let { dis -> disposable.add(dis) } }
    }

    fun markMessageRead(id: String) {
        disposable.add(ApiRepoertory.messageRead(id).subscribeWith(MarkReadSubscriber()))
    }

    fun loadUnreadCount() {
        disposable.add(ApiRepoertory.getUnReadMsgCount().subscribeWith(object : LoadingSubscriber<MessageCountResponse>() {
            override fun onNext(response: MessageCountResponse) {
                postEvent("messageUnReadCount", response)
            }
        }))
    }

    fun readAllMessages(msgType: String) {
        disposable.add(ApiRepoertory.readAllMsg(msgType).subscribeWith(object : LoadingSubscriber<Any>() {

            override fun onNext(response: Any) {
                //刷新未阅读消息数量
                loadUnreadCount()
                postEvent("allRead", response)
            }

        }))
    }

    private var pushPage = 0

    fun loadPushHistory(refresh: Boolean = false) {
        if (refresh) pushPage = 0
        pushPage++
        disposable.add(ApiRepoertory.getPushMsgHistoryList(pushPage)
            .subscribeWith(object : LoadingSubscriber<PushMsgHistoryResponse>() {
                override fun onNext(response: PushMsgHistoryResponse) {
                    postEvent("pushHistory", response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    pushPage--
                    postEvent("pushHistory", null)
                }
            }))
    }

    var squadronIds: HashMap<String, Any> = hashMapOf("squadron_ids" to "")

    fun loadAllStoreOnTeam() {
        disposable.add(ApiRepoertory.getAllStoreOnTeam(LoginStore.squadronId)
            .subscribeWith(object : LoadingSubscriber<List<AllStoreOnTeamResponse>>("正在请求..") {
                override fun onNext(response: List<AllStoreOnTeamResponse>) {
                    postEvent("allStore", response)
                }
            }))
    }

    fun sendMessage() {
        disposable.add(ApiRepoertory.sendMsg(squadronIds).subscribeWith(object : LoadingSubscriber<Any>("正在发送..") {
            override fun onNext(response: Any) {
                squadronIds = hashMapOf("squadron_ids" to "")
                postEvent("msgSendSuccess", response)
            }
        }))
    }

}
