/*
 * View model for the store organization screens. It loads the organization tree, the member list,
 * roles, squadron members and personal details, and it runs edits on the tree. Every request is
 * added to the shared disposable, and each result is posted to the view under an event key. The
 * writes that change the tree are department add or update, member distribution, and member and
 * department deletion. Each of them is chained with flatMap to a mapper object that fetches the
 * organization again, so each ends by posting the new tree under storeOrganization, the same key
 * that loadStoreOrganization uses.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import io.reactivex.Flowable

import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.TeamOrgZipBean
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_team.CustomRoleResponse
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.bean.response.mod_team.RoleListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

/**
 *@name TeamOrganizationViewModel
 */
class TeamOrganizationViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     * 获取组织架构数据
     */
    fun loadStoreOrganization() {
        // The first load posts under the same storeOrganization key as the write methods below.
        // The first tree and each refresh after a write therefore reach the view in the same way.
        disposable.add(ApiRepoertory
            .getStoreOrganizationData()
            .subscribeWith(object : LoadingSubscriber<Any>() {
                override fun onNext(t: Any?) {
                    handleResponse(t as OrganizationResponse?)
                }

                private fun handleResponse(response: OrganizationResponse?) {
                    postEvent("storeOrganization", response)
                }
            }))
    }

    /**
     * 获取当前在职的员工列表（成员列表）
     */
    fun loadMemberOnWorkList() {
        // Passes -1 as the argument, the same value that the zipped role request in loadRoleList
        // uses.
        disposable.add(ApiRepoertory
            .getMemberOnWorkList(-1)
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                override fun onNext(t: Any?) {
                    handleResponse(t as OrgMemberListResponse?)
                }

                private fun handleResponse(response: OrgMemberListResponse?) {
                    postEvent("memberList", response)
                }

                // On failure, memberList is posted with null after the base handling, so the view
                // still receives an event and must accept a null payload.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    postEvent("memberList", null)
                }
            }))

    }

    /**
     * 新建或更新部门架构
     */
    fun addOrUpdateStoreDepartment(hashMap: HashMap<String, Any>) {
        // flatMap starts the organization fetch only after the add or update emits. If the write
        // fails, no fetch runs and the error goes straight to this subscriber.
        disposable.add(ApiRepoertory
            .addOrUpdateStoreDepartment(hashMap)
            .flatMap(StoreOrganizationMapper)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    handleResponse(t as OrganizationResponse?)
                }

                private fun handleResponse(response: OrganizationResponse?) {
                    // The toast and the event fire for the fetched tree, not for the write
                    // response itself.
                    ToastUtils.showShort("添加成功")
                    postEvent("storeOrganization", response)
                }
            }))
    }

    /**
     * 门店人员调配
     */
    fun distributeMember(hashMap: HashMap<String, Any>) {
        // Uses the same write-then-fetch chain as the department edits, through
        // DistributeResultMapper, and ends with storeOrganization.
        disposable.add(ApiRepoertory
            .distributeMember(hashMap)
            .flatMap(DistributeResultMapper)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    handleResponse(t as OrganizationResponse?)
                }

                private fun handleResponse(response: OrganizationResponse?) {
                    ToastUtils.showShort("操作成功")
                    postEvent("storeOrganization", response)
                }
            }))
    }

    /**
     * 获取员工岗位列表
     */
    fun loadRoleList(roleOnly: Boolean = false) {
        // With roleOnly, the view gets only the roles. Otherwise roles and members are fetched
        // together, so both arrive in a single roleList event.
        if (roleOnly) {
            disposable.add(ApiRepoertory
                .getRoleList()
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(t: Any?) {
                        handleResponse(t as List<RoleListResponse>?)
                    }

                    private fun handleResponse(list: List<RoleListResponse>?) {
                        // A null list posts nothing. A non-null list is wrapped with a null member
                        // side, so the roleList payload is a TeamOrgZipBean in both branches.
                        list?.let { postEvent("roleList", TeamOrgZipBean(it, null)) }
                    }
                }))
        } else {
            // zip waits for one emission from each source and passes both to TeamOrgZipper. An
            // error from either source ends the combined stream.
            disposable.add(Flowable.zip(
                    ApiRepoertory.getRoleList(),
                                ApiRepoertory.getMemberOnWorkList(-1),
                    TeamOrgZipper)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(t: Any?) {
                        handleResponse(t as TeamOrgZipBean?)
                    }

                    private fun handleResponse(bean: TeamOrgZipBean?) {
                        postEvent("roleList", bean)
                    }
                }))
        }
    }

    /**
     * 新建自定义岗位
     */
    fun createCustomPosition(name: String) {
        disposable.add(ApiRepoertory
            .createCustomPosition(name)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    handleResponse(t as CustomRoleResponse?)
                }

                private fun handleResponse(it: CustomRoleResponse?) {
                    // Each missing field falls back to an empty value, so even a null response
                    // produces a RoleListResponse, for example with id "" and an empty power_ids
                    // list.
                    val id = it?.id ?: ""
                    val power_ids = it?.power_ids ?: ArrayList<String>()
                    val powers = it?.powers ?: ""
                    val role_name = it?.role_name ?: ""
                    postEvent("customRole", RoleListResponse(id, power_ids, powers, role_name))
                }
            }))
    }

    /**
     * 删除员工
     */
    fun deleteStoreOrgMember(member_id: String) {
        // Member deletion uses OrgMemberDeleteMapper to fetch the tree again before the success
        // toast and the storeOrganization event.
        disposable.add(ApiRepoertory
            .storeOrgMemberDel(member_id)
            .flatMap(OrgMemberDeleteMapper)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    handleResponse(t as OrganizationResponse?)
                }

                private fun handleResponse(response: OrganizationResponse?) {
                    ToastUtils.showShort("操作成功")
                    postEvent("storeOrganization", response)
                }
            }))
    }

    /**
     * 删除部门
     */
    fun deleteStoreDepartment(department_id: String) {
        // Department deletion fetches the tree again through DepartmentDeleteMapper and posts the
        // result the same way as the other writes.
        disposable.add(ApiRepoertory
            .storeDepartmentDel(department_id)
            .flatMap(DepartmentDeleteMapper)
            .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                override fun onNext(t: Any?) {
                    handleResponse(t as OrganizationResponse?)
                }

                private fun handleResponse(response: OrganizationResponse?) {
                    ToastUtils.showShort("操作成功")
                    postEvent("storeOrganization", response)
                }
            }))
    }

    /**
     * Builds the hand-over request from the source and target user ids. The result is shown only
     * through the toast in HandOverOrderObserver, and no event is posted.
     */
    fun handOverOrder(formUserId: String, toUserId: String, orderStr: String?, isAll: Boolean) {
        // Map values may be null because orderStr is nullable. isAll is sent as the string "1" for
        // true and "0" for false.
        val param = hashMapOf<String, Any?>(
            "from_user_id" to formUserId,
            "to_user_id" to toUserId,
            "order_str" to orderStr,
            "is_all" to if (isAll) "1" else "0"
        )

        disposable.add(ApiRepoertory
            .handOverOrder(param)
            .subscribeWith(HandOverOrderObserver("正在提交数据..")))
    }

    /**
     * 获取分队下的所有人员
     */
    fun loadAllSquadronUsers() {
        disposable.add(ApiRepoertory
            .getAllSquadronUsers("")
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                override fun onNext(t: Any?) {
                    // The list is posted as cast, possibly null, under teamAllMemberInSquadron.
                    handleResponse(t as List<SinglePickMemberListResponse>?)
                }

                private fun handleResponse(list: List<SinglePickMemberListResponse>?) {
                    postEvent("teamAllMemberInSquadron", list)
                }
            }))
    }

    /**
     * 获取人员的基本信息
     */
    fun loadPersonalInfo(userId: String) {
        disposable.add(ApiRepoertory
            .getPersonalInfo(userId)
            .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                override fun onNext(t: Any?) {
                    // The person's details are posted under settingPersonalInfo, possibly null.
                    handleResponse(t as PersonalResponse?)
                }

                private fun handleResponse(response: PersonalResponse?) {
                    postEvent("settingPersonalInfo", response)
                }
            }))
    }

}
