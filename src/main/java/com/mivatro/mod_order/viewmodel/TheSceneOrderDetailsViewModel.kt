/*
 * Fetches an order's details and posts them under orderDetailsTheScene, and submits a copy
 * template change. Both subscriptions join the inherited disposable container. The template submit
 * posts no event, because its subscriber's onNext is empty.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application

import com.blankj.utilcode.util.GsonUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class TheSceneOrderDetailsViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    fun getOrderDetails(orderId: String) {
        disposable.add(ApiRepoertory.getOrderDerails(orderId)
                .subscribeWith(object : LoadingSubscriber<OrderDetailsResponse>("正在获取数据..") {
                    override fun onNext(response: OrderDetailsResponse?) {
                        postEvent("orderDetailsTheScene", response)
                    }
                }))
    }

    fun submitCopyTemplate(project_id: String, project_name: String, copy: OrderDetailsResponse.Copy) {
        disposable.add(ApiRepoertory.changeCopyTemplate(HashMap<String, Any>().apply {
            put("project_id", project_id)
            put("project_name", project_name)
            // The copy's detail goes as one JSON string built by Gson, not as a nested map.
            put("modeling", GsonUtils.toJson(copy.detail))
        }).subscribeWith(TheSceneOrderDetailsProgressObserver("正在提交数据..")))
    }

}
