/*
 * Collects string request fields for a tally record through putParam, then submitTallyRecord sends
 * them in one ApiRepoertory.editTallyBook call and, on success, shows a toast and finishes
 * AddTallyRecordActivity.
 */
package com.mivatro.mod_recevice.viewmodel

import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_recevice.widget.AddTallyRecordActivity

class AddTallyRecordViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {

    }

    /**
     * A later put with the same key overwrites the earlier value, and nothing here ever removes
     * keys.
     */
    fun putParam(key:String, value: String) {
        params[key] = value
    }

    /**
     * 请求参数
     */
    private val params = HashMap<String, String>()

    /**
     * 提交记账本
     */
    fun submitTallyRecord() {
        disposable.add(ApiRepoertory.editTallyBook(params).subscribeWith(object : LoadingSubscriber<Any>("正在提交数据..") {
            override fun onNext(t: Any) {
                // The message depends only on whether "book_id" was ever put: with it the record
                // counts as edited, without it as added.
                ToastUtils.showShort(if (params.containsKey("book_id")) {
                    "修改记账记录成功"
                } else {
                    "添加记账记录成功"
                })
                ActivityUtils.finishActivity(AddTallyRecordActivity::class.java)
            }
        }))
    }
}
