/*
 * Supplies the store info tab of the team details screen. It loads store details, squadron members
 * and personal info, uploads store images, sends SMS codes, and submits role or manager changes.
 * loadStoreInfo records the squadron id; changeManager later uses it to reopen TeamDetailsActivity
 * after refreshing permissions. Rx mapping functions and reusable subscribers are nested classes
 * with no reference to the view model. The image upload flow pairs ImgUrlsMapper with
 * ImgRequestBuilder. The permission refresh zips two requests through PermissionZipMapper and
 * Combiner.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.Flowable

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.PermissionZipBean
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_team.NewTeamStoreInfoResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.helper.ImageUploader
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_team.widget.TeamDetailsActivity

class TeamDetailsStoreInfoViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {
    }

    /**
     * Empty until loadStoreInfo runs. changeManager passes it as team_squadron_id when reopening
     * the details screen, so a reopen before any store load sends "".
     */
    private var squadronId = ""

    fun loadStoreInfo(squadron_id: String) {
        // Stored before the request is made, so the id stays recorded even if the load fails.
        squadronId = squadron_id
        disposable.add(ApiRepoertory.getNewTeamStoreInfo(squadron_id)
                .subscribeWith(object : LoadingSubscriber<Any>() {
                    override fun onNext(t: Any) {
                        onStoreInfoLoaded(t as NewTeamStoreInfoResponse)
                    }

                    private fun onStoreInfoLoaded(response: NewTeamStoreInfoResponse) {
                        postEvent("teamStoeDetails", response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Posts null so observers of teamStoeDetails also receive a value when the
                        // load fails.
                        postEvent("teamStoeDetails", null)
                    }
                }))
    }

    fun loadAllMembers() {
        // The member query is made with an empty string argument, and no squadron id is used here.
        disposable.add(ApiRepoertory.getAllSquadronUsers("")
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(t: Any) {
                        onMembersLoaded(t as MutableList<SinglePickMemberListResponse>)
                    }

                    private fun onMembersLoaded(response: MutableList<SinglePickMemberListResponse>) {
                        postEvent("teamAllMemberInSquadron", response)
                    }
                }))
    }

    fun uploadStoreImgs(storeImgs: MutableList<String>, oldImgs: MutableList<NewTeamStoreInfoResponse.ImgUrls>, squadron_id: String) {
        // uploadFiltered receives the new paths, the old images and ImgUrlsMapper. Each String it
        // emits goes to ImgRequestBuilder, whose response is consumed by ImgUploadSubscriber,
        // which ignores the value.
        disposable.add(ImageUploader.uploadFiltered(storeImgs, oldImgs, ImgUrlsMapper())
                .flatMap(ImgRequestBuilder(squadron_id))
                .subscribeWith(ImgUploadSubscriber("正在提交数据..")))
    }

    fun updateUserInfo(hashMap: HashMap<String, Any>) {
        disposable.add(ApiRepoertory.changeUserInfo(hashMap)
                .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                    override fun onNext(t: Any) {
                        onUserInfoUpdated(t as PersonalResponse)
                    }

                    private fun onUserInfoUpdated(response: PersonalResponse) {
                        postEvent("teamUpdateUserInfo", response)
                    }
                }))
    }

    fun sendChangeMobileSms(mobile: String) {
        // Differs from sendChangeCaptainSms only in the "changeMobile" tag and its event key; the
        // raw result is posted without casting.
        disposable.add(ApiRepoertory.sendSms(mobile, "changeMobile")
                .subscribeWith(object :LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(t: Any) {
                        postEvent("teamSendChangeMobileSuccess",t)
                    }
                }))
    }

    fun sendChangeCaptainSms(mobile: String) {
        disposable.add(ApiRepoertory.sendSms(mobile,"changeManager")
                .subscribeWith(object :LoadingSubscriber<Any>("正在请求数据..") {
                    override fun onNext(t: Any) {
                        postEvent("teamSendChangeCaptainSuccess",t)
                    }
                }))
    }

    fun changeRole(userId: String, code: String) {
        // type is fixed at "1". On success, ChangeRoleSubscriber closes the details screen instead
        // of posting an event.
        val map = hashMapOf<String, Any>("new_manager_user_id" to userId, "type" to "1", "code" to code)
        disposable.add(ApiRepoertory.changeTeamRole(map)
                .subscribeWith(ChangeRoleSubscriber("正在提交数据..")))
    }

    fun loadPersonalInfo(userId: String?) {
        disposable.add(ApiRepoertory.getPersonalInfo(userId)
                .subscribeWith(object : LoadingSubscriber<Any>("正在获取数据..") {
                    override fun onNext(t: Any) {
                        onPersonalInfoLoaded(t as PersonalResponse)
                    }

                    private fun onPersonalInfoLoaded(response: PersonalResponse) {
                        postEvent("teamPersonalInfo", response)
                    }
                }))
    }

    /**
     * firstArg and secondArg are used only when refreshPermissions is true, where they are
     * forwarded to getCustomFunction. Otherwise only the two map entries are sent.
     */
    fun changeManager(change_manager_id: String, type: String,firstArg:Int,secondArg:Int, refreshPermissions: Boolean = false) {
        val map = hashMapOf<String, Any>("change_manager_id" to change_manager_id, "type" to type)
        if (refreshPermissions) {
            disposable.add(ApiRepoertory.changeManagerOperator(map)
                    .flatMap(PermissionZipMapper(firstArg,secondArg))
                    .subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
                        override fun onNext(t: Any) {
                            onPermissionsLoaded(t as PermissionZipBean)
                        }
                        private fun onPermissionsLoaded(bean: PermissionZipBean?) {
                            // Order matters: permissions and role are saved and the user updated
                            // before listeners are notified and the screen is rebuilt. A null bean
                            // makes the safe calls pass nulls to each store.
                            UserPermissionStore.saveFunctionPermissions(bean?.customFunctionResponse)
                            UserPermissionStore.saveUserRole(bean?.userRoleResponse)
                            val user = bean?.userRoleResponse?.user
                            LoginStore.updateUser(user)
                            RouterHelper.notifyListeners()
                            //关闭详情页 重新 开启
                            ActivityUtils.finishActivity(TeamDetailsActivity::class.java)
                            ARouter.getInstance().build("/mod_team_library/TeamDetailsActivity")
                                    .withString("team_squadron_id",squadronId)
                                    .navigation()
                        }
                    }))
        } else {
            disposable.add(ApiRepoertory.changeManagerOperator(map)
                    .subscribeWith(OperationSuccessSubscriber("正在提交数据..")))
        }
    }

    /**
     * For each old image, toPath maps it to its img_id, and isFiltered reports whether its url is
     * absent from the upload list.
     */
    class ImgUrlsMapper : ImageUploader.UploadItemMapper<NewTeamStoreInfoResponse.ImgUrls> {
        override fun toPath(t: NewTeamStoreInfoResponse.ImgUrls): String {
            return t.img_id
        }

        override fun isFiltered(t: NewTeamStoreInfoResponse.ImgUrls, uploadList: MutableList<String>?): Boolean {
            // Returns true when the list is null or lacks the url. Example: list ["a"] and url "b"
            // give true; url "a" gives false.
            return uploadList?.contains(t.url) != true
        }
    }

    class ImgRequestBuilder (val squadronId:String): Function<String, Flowable<BaseResponse<Any>>> {
        /**
         * Each emitted String becomes img_ids in a request with type fixed at "1" for the squadron
         * given at construction.
         */
        override fun apply(it: String): Flowable<BaseResponse<Any>> {
            val map = HashMap<String, Any>()
            map["type"] = "1"
            map["squadron_id"] = squadronId
            map["img_ids"] = it
            return ApiRepoertory.changeTeamStoreImg(map)
        }
    }

    class ImgUploadSubscriber(message: String) : LoadingSubscriber<Any>(message) {
        /**
         * Intentionally does nothing with the result; any feedback comes from the base
         * LoadingSubscriber.
         */
        override fun onNext(t: Any) {
        }
    }

    /**
     * 权限合并mapper
     */
    class PermissionZipMapper(val firstArg:Int,val secondArg:Int) :Function<BaseResponse<Any>, Flowable<PermissionZipBean>>{
        /**
         * The incoming response is unused. zip emits one PermissionZipBean once both requests have
         * emitted, pairing their items in order, and it fails if either request fails.
         */
        override fun apply(it: BaseResponse<Any>): Flowable<PermissionZipBean> {
            return Flowable.zip(ApiRepoertory.userRole(),
                    ApiRepoertory.getCustomFunction(firstArg, secondArg),
                    Combiner())
        }
        /**
         * 权限合并
         */
        class Combiner : BiFunction<UserRoleResponse, CustomFunctionResponse, PermissionZipBean> {
            /**
             * Combines the role and the custom functions into one bean; the argument order matches
             * the zip sources.
             */
            override fun apply(userRole: UserRoleResponse, customFunctions: CustomFunctionResponse): PermissionZipBean {
                return PermissionZipBean(userRole, customFunctions)
            }
        }
    }

    class ChangeRoleSubscriber(message: String) : LoadingSubscriber<Any>(message) {
        /**
         * On success it toasts and finishes TeamDetailsActivity, without reopening it as the
         * permission refresh path does.
         */
        override fun onNext(t: Any) {
            ToastUtils.showShort("已提交，需等待新店长确认")
            ActivityUtils.finishActivity(TeamDetailsActivity::class.java)
        }
    }

    class OperationSuccessSubscriber(message: String) : LoadingSubscriber<Any>(message) {
        /**
         * Used when no permission refresh is requested: it only shows a toast and leaves the
         * screen open.
         */
        override fun onNext(t: Any) {
            ToastUtils.showShort("操作成功")
        }
    }
}
