/*
 * Handles the personal settings screen: fetching profile info, changing the avatar and name,
 * switching alliance and logging out. Each request joins the base disposable container and reports
 * through a posted event, except logout, which clears local login state and restarts at the login
 * screen. Switching alliance chains two requests: the returned function permissions are saved
 * first, then the profile is fetched again, so the screen and router listeners see data for the
 * new alliance.
 */
package com.mivatro.mod_setting.viewmodel

import android.app.Application
import android.content.Intent
import io.reactivex.functions.Function
import io.reactivex.Flowable
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_setting.PersonalResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdataUserIconResponse
import com.mivatro.lib_common.bean.response.mod_setting.UpdateUserInfoResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.lib_common.platform.jpush.PushManager
import com.mivatro.lib_common.utils.BitmapUtils

class PersonSettingViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }


    /**
     * Runs the same cleanup after both success and failure. A logout therefore always ends with
     * the push alias removed, local login cleared and the login screen shown, even when the server
     * call fails.
     */
    class LogoutCallback(msg:String?) : LoadingSubscriber<Any?>(msg) {

        override fun onNext(t: Any?) {
            PushManager.deleteAlias(Utils.getApp())

            LoginStore.clearLogin()

            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so pressing back
            // cannot return to a logged-in screen.
            ARouter.getInstance()
                    .build("/mod_login/LoginActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()

        }

        override fun onError(e: Throwable) {
            // The base error handling runs first, then the same local logout as on success.
            super.onError(e)
            PushManager.deleteAlias(Utils.getApp())

            LoginStore.clearLogin()

            ARouter.getInstance()
                    .build("/mod_login/LoginActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
        }
    }

    fun loadPersonalInfo(){

        val disposable = ApiRepoertory.getPersonalInfo("")
                .subscribeWith(object : LoadingSubscriber<PersonalResponse?>("正在获取数据..") {
                    override fun onNext(t: PersonalResponse?) {
                        postEvent("settingPersonalInfo",t)
                    }
                })

        this.disposable.add(disposable)
    }

    fun logout(){
        val disposable = ApiRepoertory.logout()
                .subscribeWith(LogoutCallback("正在退出登录.."))

        this.disposable.add(disposable)
    }
    fun updateHeadPic(absolutePath: String){

        // The file is read and encoded synchronously on the calling thread, before the request is
        // built.
        val imgStr = BitmapUtils.encodeImageFile(absolutePath)

        val disposable = ApiRepoertory.updateHeadPic(imgStr)
                .subscribeWith(object : LoadingSubscriber<UpdataUserIconResponse?>() {
                    override fun onNext(t: UpdataUserIconResponse?) {
                        postEvent("settingUpdataUserIcon",t)
                    }
                })

        this.disposable.add(disposable)
    }

    fun updateUserName(name:String){
        // Sends only the name field in the update map.
        val disposable  = ApiRepoertory.updateUserInfo(hashMapOf("name" to  name))
                .subscribeWith(object : LoadingSubscriber<UpdateUserInfoResponse?>("正在提交数据..") {
                    override fun onNext(t: UpdateUserInfoResponse?) {
                        postEvent("settingUpdataUserInfo",t)
                    }
                })

        this.disposable.add(disposable)

    }

    fun changeAlliance(allianceId:String,id:Int,sex:Int){
        val disposable = ApiRepoertory.allianceChange(allianceId,id,sex)
                .flatMap(PersonalInfoLoader)
                .subscribeWith(object : LoadingSubscriber<PersonalResponse?>("正在请求.."){

                    override fun onNext(t: PersonalResponse?) {
                        // Listeners are notified before the event is posted, and the new
                        // permissions are already saved by then.
                        RouterHelper.notifyListeners()

                        postEvent("settingPersonalInfo",t)
                    }
                })

        this.disposable.add(disposable)
    }

    /**
     * A stateless singleton, so one instance is shared across all alliance changes.
     */
    private object PersonalInfoLoader:Function<CustomFunctionResponse,Flowable<PersonalResponse?>>{
        override fun apply(it: CustomFunctionResponse): Flowable<PersonalResponse?> {
            // Permissions are saved before the profile request starts, so anything that reads them
            // from this point on sees the new alliance's set.
            UserPermissionStore.saveFunctionPermissions(it)
            return ApiRepoertory.getPersonalInfo("")
        }
    }
}
