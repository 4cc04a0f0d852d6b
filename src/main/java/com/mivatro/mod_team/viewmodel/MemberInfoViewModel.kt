/*
 * Fetches one member's details by id and posts them under memberInfo, with no caching.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.MemberInfoResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class MemberInfoViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }

    /**
     * 获取人员详细信息
     */
    fun loadMemberInfo(memberId : String) {
        // Only a successful response posts memberInfo; failures are left to LoadingSubscriber.
        disposable.add(ApiRepoertory.getMemberInfo(memberId)
                .subscribeWith(object : LoadingSubscriber<MemberInfoResponse>("正在获取数据..") {
                    override fun onNext(t: MemberInfoResponse) {
                        postEvent("memberInfo", t)
                    }
                })
        )
    }
}
