/*
 * View model for team policy. It loads the current policy settings as soon as it is attached,
 * updates one setting per call, and pages through the policy history. Settings are posted under
 * policySetting and history under policyHistory. Updates report only through a toast.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.lib_common.bean.response.mod_team.PolicySettingResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 *@name TeamPolicyViewModel
 *@Description 团队政策
 */
class TeamPolicyViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Last history page requested. It stays 0 until the first call to loadPolicyHistory.
     */
    private var pageIndex = 0

    override fun onAttached() {
        // Unlike the other team view models, attaching here starts a fetch right away.
        loadPolicySetting()
    }

    //加载政策设置
    private fun loadPolicySetting() {
        disposable.add(ApiRepoertory
            .getPolicySetting()
            .subscribeWith(object : LoadingSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    handleResponse(t as PolicySettingResponse?)
                }

                private fun handleResponse(response: PolicySettingResponse?) {
                    postEvent("policySetting", response)
                }
            }))
    }

    //修改政策
    fun updatePolicySetting(key: String, value: String) {
        disposable.add(ApiRepoertory
            .policySettingUpdate(hashMapOf(key to value))
            .subscribeWith(PolicyUpdateObserver("正在修改配置..")))
    }

    //获取历史政策列表
    fun loadPolicyHistory(refresh: Boolean = false) {
        // Reset, then pre-increment: a refresh asks for page 1, and later calls ask for pages 2, 3
        // and so on.
        if (refresh) pageIndex = 0
        disposable.add(ApiRepoertory
            .getPolicyHistory(++pageIndex)
            .subscribeWith(object : LoadingSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    handleResponse(t as PolicyHistoryResponse?)
                }

                private fun handleResponse(response: PolicyHistoryResponse?) {
                    postEvent("policyHistory", response)
                }

                // When loading history fails, null is posted under policyHistory after the base
                // handling.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("policyHistory", null)
                }
            }))
    }
}
