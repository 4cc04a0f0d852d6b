/*
 * Submits an estate report built from the given field map and posts the unconverted response as a
 * "Report" event.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class ReportViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {
    }

    fun submitReport(map: HashMap<String, Any?>) {
        disposable.add(ApiRepoertory.reportEstate(map).subscribeWith(object : LoadingSubscriber<Any>("正在提交..") {
            override fun onNext(t: Any) {
                // No cast is made here, so observers of "Report" receive the value exactly as the
                // repository emits it.
                postEvent("Report", t)
            }
        }))
    }
}
