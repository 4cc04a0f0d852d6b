/*
 * Fetches one department's details by id and posts them under departmentInfo, with no caching.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.DepartmentInfoResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class DepartmentInfoViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    /**
     * 获取部门信息
     */
    fun loadDepartmentInfo(departmentId : String) {
        // Each call sends a fresh request; only a successful response posts an event, and failures
        // are left to LoadingSubscriber.
        disposable.add(ApiRepoertory.getDepartmentInfo(departmentId)
                .subscribeWith(object : LoadingSubscriber<DepartmentInfoResponse>("正在获取数据..") {
                    override fun onNext(t: DepartmentInfoResponse) {
                        postEvent("departmentInfo", t)
                    }
                })
        )
    }
}
