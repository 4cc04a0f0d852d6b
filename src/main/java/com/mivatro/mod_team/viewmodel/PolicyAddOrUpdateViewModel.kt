/*
 * Backs the add-or-update policy screen: it collects form fields in a shared parameter map, loads
 * or searches estates, loads the store organization, and submits the policy. Each request's
 * subscription is added to disposable, and its result is delivered to observers through postEvent
 * under a string key. putParam calls must come before submit, because submit sends the same map it
 * has been filling and adds the serialized performance list to it. The organization response is
 * kept after its first load and replayed on later calls.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import com.baidu.location.BDLocation
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.lib_common.RecommendResponse
import com.mivatro.lib_common.bean.response.lib_common.SearchRecommendResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import com.mivatro.mod_team.widget.PolicyAddOrUpdateActivity

class PolicyAddOrUpdateViewModel (application: Application) : BaseViewModel(application) {

    override fun onAttached() {
    }

    /**
     * Filled by putParam and submit and never cleared, so a second submit resends every key set
     * earlier, plus any new ones.
     */
    private var requestParams = HashMap<String, Any>()

    /**
     * Null until the first successful organization load. After that it lasts as long as the view
     * model and stops any further request for it.
     */
    private var storeOrganization:OrganizationResponse?=null

    /**
     * Writing a key that already exists replaces its earlier value, so only the last value per key
     * is sent.
     */
    fun putParam(key: String,value:String){
        requestParams[key]=value
    }

    //加载推荐楼盘列表
    fun loadRecommendList(location: BDLocation?) {
        // With a null location, the safe calls pass null for city, latitude and longitude alike.
        disposable.add(ApiRepoertory.getRecommendList(location?.city,location?.latitude, location?.longitude)
                .subscribeWith(object : LoadingSubscriber<Any>("数据加载中..") {
                    override fun onNext(t: Any) {
                        // Generics are erased at runtime, so this cast checks only that the result
                        // is a List; the element type is not checked here.
                        postRecommendList(t as List<RecommendResponse>)
                    }

                    private fun postRecommendList(list: List<RecommendResponse>?) {
                        postEvent("teamSelectEstate", list)
                    }
                }))
    }

    //搜索楼盘
    fun searchEstates(city: String?, keyword: String?) {
        // Uses the subscriber's no-argument constructor, unlike the calls that pass a loading
        // message.
        disposable.add(ApiRepoertory.searchRecommendEstate(city,keyword)
                .subscribeWith(object :LoadingSubscriber<Any>(){
                    override fun onNext(t: Any) {
                        postSearchResult(t as SearchRecommendResponse)
                    }

                    private fun postSearchResult(response: SearchRecommendResponse) {
                        postEvent("teamSearchEstate", response)
                    }
                }))
    }

    //加载门店架构数据
    fun loadStoreOrganization() {
        // There is no refresh path: once cached, the organization is posted straight away without
        // touching the network.
        if (storeOrganization!=null){
            postEvent("storeOrganization",storeOrganization)
        }else {
            disposable.add(ApiRepoertory.getStoreOrganizationData()
                    .subscribeWith(object :LoadingSubscriber<Any>(){
                        override fun onNext(t: Any) {
                            onOrganizationLoaded(t as OrganizationResponse)
                        }

                        private fun onOrganizationLoaded(response: OrganizationResponse) {
                            // Cached before posting, so any call made after this one takes the
                            // cached branch.
                            storeOrganization=response
                            postEvent("storeOrganization",response)
                        }
                    }))
        }
    }

    //保单新增、修改
    fun submit(data: MutableList<PolicyHistoryResponse.PerformanceObjectJson>) {
        //转化为json字符串
        val s = GsonUtils.toJson(data)
        // Overwrites any value set under this key before; an empty list is serialized as "[]".
        requestParams["performance_object_json"]=s
        disposable.add(ApiRepoertory.policyAddOrUpdate(requestParams)
                .subscribeWith(SubmitSubscriber("正在提交数据..")))
    }
    /**
     * A nested, not inner, class, so it holds no reference to the view model. On success it shows
     * a toast and finishes the PolicyAddOrUpdateActivity screen through ActivityUtils.
     */
    class SubmitSubscriber(message:String):LoadingSubscriber<Any>(message){
        override fun onNext(t: Any) {
            ToastUtils.showShort("提交成功")
            ActivityUtils.finishActivity(PolicyAddOrUpdateActivity::class.java)
        }
    }
}
