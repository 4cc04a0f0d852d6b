/*
 * Loads a paged project list filtered by type and an optional status, and posts each page as
 * "estateProjectList". It also changes a project's sharing and sends help questions. pageNo holds
 * the last requested page across calls, so refresh resets paging and later calls load the next
 * page.
 */
package com.mivatro.mod_estatelibrary.viewmodel

import android.app.Application
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class EstateLibViewModel(application: Application) : BaseViewModel(application) {

    companion object {}

    /**
     * Holds the last requested page. It is 0 before the first load, so the first request asks for
     * page 1.
     */
    private var pageNo = 0

    var type = "1"

    /**
     * An empty string leaves the status filter out of the request.
     */
    var status = ""

    override fun onAttached() {}

    fun loadProjects(refresh: Boolean = false){
        val params = hashMapOf<String, Any>(Pair("type", type), Pair("paginate", 10))
        if (status.isNotEmpty()){
            params["status"] = status
        }
        if (refresh){
            pageNo = 0
        }
        // The counter is advanced before the request. Example: after pages 1 and 2 have loaded,
        // the next call asks for 3, and refresh asks for 1 again.
        val requestedPage = ++pageNo
        params["page"] = requestedPage
        disposable.add(
            ApiRepoertory.getProjectList(params).subscribeWith(object : LoadingSubscriber<ProjectListResponse>(){
                override fun onNext(t: ProjectListResponse?) {
                    onLoaded(t)
                }

                private fun onLoaded(t: ProjectListResponse?) {
                    postEvent("estateProjectList", t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The counter rolls back only if no later request has moved it. Example: page
                    // 3 fails while pageNo is still 3, so it becomes 2 and the next load asks for
                    // 3 again.
                    if (pageNo == requestedPage) {
                        pageNo = requestedPage - 1
                    }
                    // On failure, observers receive null on the same event in place of a page.
                    postEvent("estateProjectList", null)
                }
            })
        )
    }

    /**
     * The request uses the type currently held as the list filter to pick "1" or "2".
     */
    fun changeShare(id: String, share: Boolean){
        disposable.add(
            ApiRepoertory.shareProject(id, if(share) "1" else "0", if (type == "1") "1" else "2").subscribeWith(object : LoadingSubscriber<Any>("正在修改状态.."){
                override fun onNext(t: Any?) {
                    postEvent("estateShare", t)
                    ToastUtils.showShort("修改状态成功")
                }
            })
        )
    }

    fun askQuestion(question: String){
        disposable.add(
            ApiRepoertory.pointHelper(question).subscribeWith(object : LoadingSubscriber<Any>("正在获取数据.."){
                override fun onNext(t: Any?) {
                    postEvent("estateQuestion", t)
                }
            })
        )
    }

}
