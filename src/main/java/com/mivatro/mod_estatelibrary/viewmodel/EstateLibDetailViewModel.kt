/*
 * Backs a project detail screen with three calls: fetch the detail, change its status, and toggle
 * sharing. Each result is posted as a named event for the screen to observe.
 */
package com.mivatro.mod_estatelibrary.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDetailResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class EstateLibDetailViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}

    fun loadProjectDetail(id: String, type: String){
        disposable.add(
            ApiRepoertory.getProjectDetail(id, type).subscribeWith(object : LoadingSubscriber<ProjectDetailResponse>("正在获取数据.."){
                override fun onNext(t: ProjectDetailResponse?) {
                    onDetail(t)
                }

                private fun onDetail(t: ProjectDetailResponse?) {
                    postEvent("estateDetail", t)
                }
            })
        )
    }

    /**
     * Posts the status that was requested rather than the response body, so observers get the
     * value they asked for once the call succeeds.
     */
    fun changeStatus(id: String, status: String) {
        disposable.add(
            ApiRepoertory.changeHangDishStatus(id, status).subscribeWith(object : LoadingSubscriber<Any>(){
                override fun onNext(t: Any?) {
                    postEvent("estateChangeStatus", status)
                }
            })
        )
    }

    /**
     * The share flag is sent as "1" or "0". A type of "1" is sent as "1", and any other value is
     * sent as "2".
     */
    fun shareProject(id: String,share: Boolean, type: String){
        disposable.add(
            ApiRepoertory.shareProject(id, if(share) "1" else "0", if (type == "1") "1" else "2").subscribeWith(object : LoadingSubscriber<Any>("正在修改状态.."){
                override fun onNext(t: Any?) {
                    postEvent("estateShare", t)
                }
            })
        )
    }

}
