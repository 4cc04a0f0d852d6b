/*
 * Exposes one action that sends the alliance form to the backend. CreateAllianceSubscriber handles
 * every result.
 */
package com.mivatro.mod_login.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel

class CreateAllianceViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    /**
     * Arguments pass through unchanged in the order alliance name, leader name, mobile; no checks
     * happen here, since CreateAllianceActivity tests each field before calling.
     */
    fun submitAlliance(alliance_name: String,name : String,mobile: String){
        disposable.add(
            ApiRepoertory
                    .createAlliance(alliance_name,name,mobile)
                    .subscribeWith(CreateAllianceSubscriber("正在提交数据.."))
        )
    }
}
