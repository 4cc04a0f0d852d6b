/*
 * Backs the help screen. Help entries are loaded on attach and posted as settingHelper. User
 * feedback is sent to the server, and the result is posted as settingFeedBack. loadHelpers is
 * public, so the screen can reload the list at any time.
 */
package com.mivatro.mod_setting.viewmodel

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_setting.HelperResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class HelperViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

        loadHelpers()

    }

    fun loadHelpers(){
        val disposable = ApiRepoertory.getHelper()
                .subscribeWith(object : LoadingSubscriber<List<HelperResponse>?>() {
                    override fun onNext(t: List<HelperResponse>?) {
                        postEvent("settingHelper",t)
                    }
                })

        this.disposable.add(disposable)
    }

    fun submitFeedback(words:String?){
        // Null or empty text is stopped here with a toast and no request; text made only of spaces
        // still goes through.
        if(TextUtils.isEmpty(words)){
            ToastUtils.showShort("请输入您要提交的反馈信息")
            return
        }
        val disposable = ApiRepoertory.feedback(words)
                .subscribeWith(object : LoadingSubscriber<Any?>("正在提交数据.."){

                    override fun onNext(t: Any?) {
                        postEvent("settingFeedBack",t)
                    }
                })
        this.disposable.add(disposable)
    }
}
