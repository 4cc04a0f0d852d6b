/*
 * Loads paged order lists for a list fragment: new-house orders, posted under a key chosen by
 * type, and on-site arrival orders. Each load method builds a fresh parameter map per call, adding
 * only the filters that are non-empty. Both methods share one page counter, which a failed request
 * rolls back.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application
import android.text.TextUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.ArriveOrderListResponse
import com.mivatro.lib_common.bean.response.mod_order.OrderListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class OrderListFragmentViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}

    /**
     * Shared by both load methods, so switching between them without reset continues from the
     * other's page.
     */
    private var page = 0

    fun loadNewHouseOrders(
        type: Int,
        requestTime: String,
        status: String?,
        search: String?,
        reset: Boolean = false
    ) {
        if (reset)
            page = 0
        // With reset the first request asks for page 1. The sent page is captured in params so the
        // error handler can compare against it.
        page++
        val params = hashMapOf<String, Any>(
            "type" to type,
            "page" to page
        )

        // TextUtils.isEmpty treats null and "" alike, so such filters are left out of the request
        // entirely. The !! below is reached only for non-null values.
        if (!TextUtils.isEmpty(requestTime))
            params["date"] = requestTime
        if (!TextUtils.isEmpty(status))
            params["status"] = status!!
        if (!TextUtils.isEmpty(search))
            params["search"] = search!!
        disposable.add(
            ApiRepoertory.getNewHouseOrderList(params)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    // Type 2 maps to "orderListRecript" and any other type to "orderListInvoice";
                    // the error handler posts under the same keys.
                    override fun onNext(result: Any) {
                        postResult(result as OrderListResponse)
                    }

                    override fun onError(ex: Throwable) {
                        // Rolls back only if no later load has moved the counter since this
                        // request was built. For example, if page 3 fails while page is still 3,
                        // it returns to 2 and the next call retries page 3.
                        if (page == params["page"])
                            page--
                        postEvent(if (type == 2) "orderListRecript" else "orderListInvoice",null)
                        super.onError(ex)
                    }

                    private fun postResult(result: OrderListResponse?) {
                        postEvent(if (type == 2) "orderListRecript" else "orderListInvoice", result)
                    }
                })
        )
    }

    fun loadArriveOrders(
        date: String?,
        projectName: String?,
        sendUserName: String?,
        customerMobile: String?,
        search: String?,
        reset: Boolean = false
    ) {
        if (reset)
            page = 0
        page++
        val params = hashMapOf<String, Any>(
            "page" to page
        )
        if (!TextUtils.isEmpty(date))
            params["date"] = date!!
        if (!TextUtils.isEmpty(projectName))
            params["project_name"] = projectName!!
        if (!TextUtils.isEmpty(sendUserName))
            params["send_user_name"] = sendUserName!!
        if (!TextUtils.isEmpty(customerMobile))
            params["customer_mobile"] = customerMobile!!
        if (!TextUtils.isEmpty(search))
            params["search"] = search!!
        disposable.add(
            ApiRepoertory.getArriveOrderList(params)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(result: Any) {
                        postResult(result as ArriveOrderListResponse)
                    }

                    // Unlike loadNewHouseOrders, the Throwable itself is posted under the success
                    // key. Observers of "orderListTheScence" must therefore handle both a response
                    // and an exception.
                    override fun onError(ex: Throwable) {
                        if (page == params["page"])
                            page--
                        postEvent("orderListTheScence", ex)
                        super.onError(ex)
                    }

                    private fun postResult(result: ArriveOrderListResponse?) {
                        postEvent("orderListTheScence", result)
                    }
                })
        )
    }
}
