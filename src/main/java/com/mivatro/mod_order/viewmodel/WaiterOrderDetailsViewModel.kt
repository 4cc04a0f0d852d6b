/*
 * Drives the waiter's order-details screen: it loads details, handles the order, submits
 * developer-commission images, loads the waiter list, and grants or cancels order assistance. Each
 * action that changes the order chains a fresh getOrderDerails call through flatMap and posts the
 * reloaded details under orderDetailsWaiter, so one event key refreshes the screen. An error at
 * any step stops the later steps, and the shown subscribers override only onNext. The template
 * submit posts nothing.
 */
package com.mivatro.mod_order.viewmodel

import android.app.Application

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class WaiterOrderDetailsViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    fun getOrderDetails(orderId: String) {
        disposable.add(ApiRepoertory.getOrderDerails(orderId)
                .subscribeWith(object : LoadingSubscriber<OrderDetailsResponse>("正在获取数据..") {
                    override fun onNext(response: OrderDetailsResponse?) {
                        postEvent("orderDetailsWaiter", response)
                    }
                }))
    }

    fun handleWaiterOrder(map: HashMap<String, Any?>) {
        disposable.add(ApiRepoertory.waiterOrderHandle(map).flatMap {
            // The map must hold a String under order_id; otherwise the cast throws inside flatMap,
            // after the handle request has already succeeded.
            return@flatMap ApiRepoertory.getOrderDerails(map["order_id"] as String)
        }.subscribeWith(object : LoadingSubscriber<OrderDetailsResponse>("正在提交数据..") {
            override fun onNext(response: OrderDetailsResponse?) {
                postEvent("orderDetailsWaiter", response)
            }
        }))
    }

    fun submitDeveloperCommission(map: HashMap<String, Any?>, list: List<String>, history: OrderDetailsResponse.OrderHistory) {
        // Uploads the selected paths first. The value it emits is appended after the ids of the
        // kept existing images, and that string is written into the caller's map in place. The
        // same map is then sent to waiterOrderHandle.
        disposable.add(ImageUploader.uploadFiles2(list).flatMap {
            map["developer_commission_ids"] = StringBuilder().apply {
                append(collectImageIds(history.new_developer_commission_img, list))
                append(it)
            }.toString()
            return@flatMap ApiRepoertory.waiterOrderHandle(map)
        }.flatMap {
            // The reload reads order_id from the same map, so the same String cast rule applies
            // here.
            return@flatMap ApiRepoertory.getOrderDerails(map["order_id"] as String)
        }.subscribeWith(object : LoadingSubscriber<OrderDetailsResponse>("正在提交数据..") {
            override fun onNext(response: OrderDetailsResponse?) {
                postEvent("orderDetailsWaiter", response)
            }
        }))
    }

    // Comma-separated ids of the existing images still in the selection, with a trailing comma when not empty
    private fun collectImageIds(list: MutableList<OrderDetailsResponse.OrderHistory.ImageList>?, imageList: List<String>) =
            StringBuilder().apply {
                // Example: the existing images are id 5 with url a, id 7 with url b and id 9 with
                // url c, and the selection is [a, c, d]. This gives "5,9,", so the sent ids read
                // "5,9," followed by the upload result. A null list or no match gives an empty
                // string, and then only the upload result is sent.
                list?.forEach { image ->
                    if (imageList.contains(image.imgurl)) {
                        if (isNotEmpty()) append(",")
                        append(image.id)
                    }
                }

                if (isNotEmpty()) append(",")
            }.toString()

    fun loadWaiterList() {
        // The waiter list is scoped by the alliance id read from LoginStore at the time of the
        // call.
        disposable.add(ApiRepoertory.getWaiterList(LoginStore.getAllianceId())
                .subscribeWith(object : LoadingSubscriber<MutableList<SinglePickMemberListResponse>>("正在获取数据..") {
                    override fun onNext(response: MutableList<SinglePickMemberListResponse>?) {
                        postEvent("orderWaiterList", response)
                    }

                }))
    }

    fun grantOrderAssist(orderId: String, userId: String, typeIds: String, reauthorize: Boolean = false) {
        disposable.add(ApiRepoertory.orderAssistConfirm(orderId, userId, typeIds)
                .flatMap {
                    return@flatMap ApiRepoertory.getOrderDerails(orderId)
                }.subscribeWith(object : LoadingSubscriber<OrderDetailsResponse>("正在请求..") {
                    override fun onNext(response: OrderDetailsResponse?) {
                        postEvent("orderDetailsWaiter", response)
                        // reauthorize only picks the toast text; both paths post the same
                        // refreshed details.
                        if (reauthorize) {
                            ToastUtils.showShort("重新授权成功")
                        } else {
                            ToastUtils.showShort("授权成功")
                        }
                    }
                }))
    }

    fun cancelOrderAssist(orderId: String) {
        disposable.add(ApiRepoertory.orderAssistCancle(orderId)
                .flatMap {
                    return@flatMap ApiRepoertory.getOrderDerails(orderId)
                }
                .subscribeWith(object : LoadingSubscriber<OrderDetailsResponse>("正在提交数据..") {
                    override fun onNext(response: OrderDetailsResponse?) {
                        // Here the toast shows before the event is posted, the reverse of the
                        // order in grantOrderAssist.
                        ToastUtils.showShort("取消授权成功")
                        postEvent("orderDetailsWaiter", response)
                    }
                }))
    }

    fun submitCopyTemplate(project_id: String, project_name: String, copy: OrderDetailsResponse.Copy) {
        disposable.add(ApiRepoertory.changeCopyTemplate(HashMap<String, Any>().apply {
            put("project_id", project_id)
            put("project_name", project_name)
            // The copy's detail goes as one JSON string built by Gson, not as a nested map.
            put("modeling", GsonUtils.toJson(copy.detail))
        }).subscribeWith(WaiterOrderDetailsProgressObserver("正在提交数据..")))
    }
}
