/*
 * Loads one tally book's details and deletes it, carrying the book id between the two calls in
 * params.
 */
package com.mivatro.mod_recevice.viewmodel

import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_recevice.TallyDetailsResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_recevice.widget.TallyRecordDetailActivity
import java.util.HashMap

class TallyRecordDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds book_id once loadTallyDetails has run; deleteTallyRecord reads it from here.
     */
    private val params: HashMap<String, String> = HashMap()

    fun putParam(key: String, value: String) {
        params.put(key, value)
    }

    /**
     * 获取账单明细的数据
     */
    fun loadTallyDetails(book_id: String) {
        // Stored before the request, so a later delete targets this same book even if loading
        // fails.
        putParam("book_id", book_id)
        val subscription = ApiRepoertory.getTallyDetails(book_id)
            .subscribeWith(object : LoadingSubscriber<TallyDetailsResponse>("正在获取数据..") {
                override fun onNext(response: TallyDetailsResponse?) {
                    postEvent("tallyBookDetail", response)
                }

            })
        disposable.add(subscription)
    }

    /**
     * 删除单条记账记录
     */
    fun deleteTallyRecord() {
        // Needs loadTallyDetails to run first; otherwise params has no book_id and null is passed.
        val subscription = ApiRepoertory.deleteTallyDatail(params["book_id"])
            .subscribeWith(object : LoadingSubscriber<Any>("正在删除数据..") {

                override fun onNext(t: Any?) {
                    ToastUtils.showShort("账单记录已成功删除")
                    // On success the detail screen closes itself, so no event is posted for the
                    // view to handle.
                    ActivityUtils.finishActivity(TallyRecordDetailActivity::class.java)
                }

            })
        disposable.add(subscription)
    }

    override fun onAttached() {

    }

}
