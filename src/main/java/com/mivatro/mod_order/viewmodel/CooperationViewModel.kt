/*
 * Loads the paged order-assistance list, the waiter list for the current alliance and the
 * assist-user list, and cancels an assist, posting each result under its own event key. Paging and
 * any filters set through putParam live in the shared params map. Every loadPage call sends that
 * map as it stands, so filters must be put before the page is loaded.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.CooperationListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.dialog.mod_order.AssistUserListResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 * 订单协助
 */
class CooperationViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the request filters and the page counter. The "page" entry must stay an Int because
     * loadPage casts it, so it must not be set through putParam, which stores Strings.
     */
    private val params = hashMapOf<String, Any>("page" to 0)
    private var waiterList: List<SinglePickMemberListResponse>? = null
    fun putParam(key: String, value: String) {
        params[key] = value
    }

    override fun onAttached() {}

    /**
     * Reset sets page to 0 and it is then incremented, so a reset request asks for page 1. Each
     * later call without reset asks for the next page, e.g. 1, 2, 3.
     */
    fun loadPage(reset: Boolean = false) {
        if (reset)
            params["page"] = 0
        params["page"] = (params["page"] as Int + 1)
        disposable.add(
            ApiRepoertory.getOrderAssistList(params)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        postResult(result as CooperationListResponse)
                    }

                    // Posts null under the list key after the base handling, so observers are told
                    // the load ended without data.
                    override fun onError(ex: Throwable) {
                        super.onError(ex)
                        postEvent("orderCooperationList", null)
                    }

                    private fun postResult(response: CooperationListResponse?) {
                        postEvent("orderCooperationList", response)
                    }
                })
        )
    }

    fun loadWaiterList() {
        if (!waiterList.isNullOrEmpty()) {
            postEvent("orderWaiterList", waiterList)
            return
        }
        // The waiter list is fetched for the alliance id read from LoginStore at call time.
        disposable.add(
            ApiRepoertory.getWaiterList(LoginStore.getAllianceId())
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        postResult(result as List<SinglePickMemberListResponse>)
                    }

                    private fun postResult(result: List<SinglePickMemberListResponse>?) {
                        postEvent("orderWaiterList", result)
                    }
                })
        )
    }

    fun loadAssistUserList() {
        disposable.add(
            ApiRepoertory.getAssistUserList()
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(result: Any) {
                        postResult(result as List<AssistUserListResponse>)
                    }

                    private fun postResult(result: List<AssistUserListResponse>?) {
                        postEvent("orderAssistUserList", result)
                    }
                })
        )
    }

    /**
     * The raw result is posted unchanged, with no cast, under "userCancleCoopSuccess".
     */
    fun cancelAssist(id: String) {
        disposable.add(
            ApiRepoertory.waiterAssistCancle(id)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(t: Any) {
                        postEvent("userCancleCoopSuccess", t)
                    }
                })
        )
    }

}
