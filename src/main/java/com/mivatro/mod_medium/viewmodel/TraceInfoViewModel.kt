/*
 * Loads data for the trace screens: member lists from either a squadron or the alliance's waiters,
 * plus details for one waiter or one squadron member. Each call adds its subscription to the
 * shared disposable container and reports its result as an event keyed by string. The two list
 * loaders share one key, so whichever answers last wins. No call overrides onError here, so a
 * failure posts no event from this class.
 */
package com.mivatro.mod_medium.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_medium.SquadronUserResponse
import com.mivatro.lib_common.bean.response.mod_medium.WaiterInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronUser
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class TraceInfoViewModel(application: Application):BaseViewModel(application) {
    override fun onAttached() {

    }

    /**
     * Posts the squadron's members under "mediumMemberList", the same key and type that
     * loadWaiters uses, so one observer and one adapter serve both sources.
     */
    fun loadMembers(squadron_id: String) {
        disposable.add(
                ApiRepoertory.getAllSquadronUsers(squadron_id)
                        .subscribeWith(object : LoadingSubscriber<List<SinglePickMemberListResponse>?>("正在获取数据..") {
                            override fun onNext(t: List<SinglePickMemberListResponse>?) {
                                postEvent("mediumMemberList", t)
                            }
                        }))
    }

    /**
     * The alliance id is read from LoginStore each time this runs, not stored in the view model.
     */
    fun loadWaiters(){
        disposable.add(
                ApiRepoertory.getWaiterList(LoginStore.getAllianceId())
                        .subscribeWith(object : LoadingSubscriber<List<SinglePickMemberListResponse>?>("正在获取数据..") {
                            override fun onNext(t: List<SinglePickMemberListResponse>?) {
                                postEvent("mediumMemberList", t)
                            }
                        }))
    }

    /**
     * Posts one waiter's details as "mediumMemberInfo"; the squadron member variant uses its own
     * key and type.
     */
    fun loadWaiterInfo(userId:String){
        disposable.add(
                ApiRepoertory.getWaiterInfo(userId)
                        .subscribeWith(object : LoadingSubscriber<WaiterInfoResponse?>("正在获取数据..") {
                            override fun onNext(t: WaiterInfoResponse?) {
                                postEvent("mediumMemberInfo", t)
                            }
                        }))
    }

    fun loadSquadronMemberInfo(userId:String, squadron_id: String){
        disposable.add(ApiRepoertory.getSquadronMemberInfo(userId,squadron_id)
                .subscribeWith(object: LoadingSubscriber<SquadronUserResponse?>("正在获取数据.."){
                    override fun onNext(member: SquadronUserResponse?) {
                        // A null response is posted as is, so observers of
                        // "mediumSquadronMemberInfo" see null for an empty result.
                        if (member == null){
                            postEvent("mediumSquadronMemberInfo", member)
                        }else{
                            // Copies the response field by field into a SquadronUser, the type
                            // StoreDetailMemberAdapter binds, so both screens share one model.
                            // Fields added to the response must also be copied here to reach
                            // observers.
                            val squadronMember = SquadronUser(
                                    arrive_num = member.arrive_num,
                                    created_at = member.created_at,
                                    deal_num = member.deal_num,
                                    head_pic = member.head_pic,
                                    deal_percent = member.deal_percent,
                                    mobile = member.mobile,
                                    report_num = member.report_num,
                                    role = member.role,
                                    user_id = member.user_id,
                                    user_name = member.user_name,
                                    seniority = member.seniority
                            )
                            postEvent("mediumSquadronMemberInfo", squadronMember)
                        }
                    }
                }))
    }
}
