/*
 * Loads pages of receive records using filters that persist between calls, and posts each page, or
 * null on failure, as receviceRecordList.
 */
package com.mivatro.mod_recevice.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_recevice.ReceviceRecordResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 * <pre>
 *     desc   : 收款记录列表的业务
 * </pre>
 */
class ReceviceRecordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The page entry starts at 1 and must stay an Int, because the load-more path casts it;
     * putQueryParam with key page would store a String.
     */
    private val queryParams: HashMap<String, Any> = hashMapOf("page" to 1) // 查询参数

    fun putQueryParam(key: String, value: String) {
        queryParams[key] = value
    }

    fun loadReceviceRecords(refresh: Boolean) {
        // A refresh requests page 1; otherwise the stored page plus one is requested, so loads go
        // 1, then 2, then 3.
        queryParams["page"] = if (refresh) 1 else queryParams["page"] as Int + 1
        val subscription = ApiRepoertory.getReceviceRecordList(queryParams)
            .subscribeWith(object : LoadingSubscriber<ReceviceRecordResponse>() {

                override fun onNext(response: ReceviceRecordResponse?) {
                    postEvent("receviceRecordList", response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("receviceRecordList", null)
                }

            })
        disposable.add(subscription)
    }

    override fun onAttached() {

    }

}
