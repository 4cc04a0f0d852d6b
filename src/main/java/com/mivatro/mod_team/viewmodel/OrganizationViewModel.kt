/*
 * Loads the team organization as soon as the view model is attached and posts it under
 * organization. A failure posts null on the same event after the base error handling, so observers
 * must accept null.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 * 我的团队ViewModel
 */
class OrganizationViewModel(application: Application) : BaseViewModel(application) {


    override fun onAttached() {
        // This is the only caller of the private loader, so a new attach is the only way to
        // reload.
        loadOrganization()
    }

    private fun loadOrganization() {

        disposable.add(ApiRepoertory.getOrganization()
                .subscribeWith(object : LoadingSubscriber<OrganizationResponse>("正在获取数据..") {
                    override fun onNext(t: OrganizationResponse) {
                        postEvent("organization", t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("organization", null)
                    }
                })
        )
    }
}
