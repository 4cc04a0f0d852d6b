/*
 * Loads the user's message notification settings on attach and posts them as settingMsgList.
 * Changing one setting sends its type and new status, shows a success toast and then reloads the
 * whole list. This way the screen redraws from the server's answer rather than from its own
 * checkbox state.
 */
package com.mivatro.mod_setting.viewmodel

import android.app.Application
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_setting.MsgSettingResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class MsgSettingViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {
        loadMsgList()
    }

    private fun loadMsgList(){
        val disposable = ApiRepoertory.getMsgSetting()
                .subscribeWith(object : LoadingSubscriber<List<MsgSettingResponse>?>("正在获取..") {
                    override fun onNext(t: List<MsgSettingResponse>?) {
                        postEvent("settingMsgList",t)

                    }
                })

        this.disposable.add(disposable)
    }

    fun updateMsgConfig(type:String,status:String){
        val disposable = ApiRepoertory.msgConfigUpdate(type,status)
                .subscribeWith(object : LoadingSubscriber<Any?>("正在设置..") {
                    override fun onNext(t: Any?) {

                        ToastUtils.showShort("设置成功")
                        // Reloads the list instead of patching one row, since the update response
                        // itself is ignored.
                        loadMsgList()
                    }
                })

        this.disposable.add(disposable)
    }
}
