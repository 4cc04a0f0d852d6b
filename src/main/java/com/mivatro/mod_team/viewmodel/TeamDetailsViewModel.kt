/*
 * View model for the team details screen that sends invitations and fetches the users who were
 * already invited. Each call adds its subscription to the shared disposable and posts the emitted
 * value to the view under its own event key.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 *@name TeamDetailsViewModel
 */
class TeamDetailsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Nothing loads on attach; the invite list is fetched only when loadInviteMembers is called.
     */
    override fun onAttached() {
    }

    //邀请成员
    fun inviteMembers(map: HashMap<String, Any>) {
        disposable.add(ApiRepoertory
                .sendInvite(map)
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any?) {
                        // The reply is posted as it is, with no cast, under inviteMember.
                        postEvent("inviteMember", t)
                    }
                }))
    }

    //获取已经邀请过的成员
    fun loadInviteMembers() {
        disposable.add(ApiRepoertory
                .getUserJoinList()
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any?) {
                        // This uses a different key from the invite result, so the two replies
                        // stay apart even though they show the same loading message.
                        postEvent("getInviteMember", t)
                    }
                }))
    }
}
