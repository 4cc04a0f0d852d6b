/*
 * Pages through current and departed member lists, and loads one member's performance detail. Both
 * list loaders post under memberList and share a single page counter. On failure they post null
 * after the base handling, so the view gets an event even when a request fails.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.MemberPerformDetailResponse
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class MemberListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Shared by both lists, so switching lists without refresh=true continues from the other
     * list's page number.
     */
    private var pageIndex = 0

    override fun onAttached() {

    }

    /**
     * 获取在职人员列表
     * @param refresh 刷新
     */
    fun loadOnWorkMembers(refresh: Boolean = false) {

        if (refresh) {
            pageIndex = 0
        }

        // Pre-increment sends page 1 after a refresh; the counter advances even if the request
        // fails, so the next non-refresh call asks for the page after it.
        disposable.add(ApiRepoertory.getMemberOnWorkList(++pageIndex)
                .subscribeWith(object : LoadingSubscriber<OrgMemberListResponse>() {
                    override fun onNext(t: OrgMemberListResponse) {
                        postEvent("memberList", t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // null marks a failed page on the same event that carries successful
                        // results.
                        postEvent("memberList", null)
                    }
                })
        )
    }

    /**
     * 获取离职人员列表
     * @param refresh 刷新
     */
    fun loadUnWorkMembers(refresh: Boolean = false) {

        if (refresh) {
            pageIndex = 0
        }

        // Same paging rule as the current-member list, using the same counter.
        disposable.add(ApiRepoertory.getMemberUnWorkList(++pageIndex)
                .subscribeWith(object : LoadingSubscriber<OrgMemberListResponse>() {
                    override fun onNext(t: OrgMemberListResponse) {
                        postEvent("memberList", t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        postEvent("memberList", null)
                    }
                })
        )
    }

    /**
     * 机构人员详细业绩
     */
    fun loadMemberPerformDetail(userId : String) {

        // Independent of paging; the result is posted under performDetail.
        disposable.add(ApiRepoertory.getMemberPerformDetail(userId)
                .subscribeWith(object : LoadingSubscriber<MemberPerformDetailResponse>("正在获取数据..") {
                    override fun onNext(t: MemberPerformDetailResponse) {
                        postEvent("performDetail", t)
                    }
                })
        )
    }
}
