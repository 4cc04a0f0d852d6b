/*
 * Fetches one store's details and reports them to observers as a "teamStoeDetails" event;
 * onAttached does nothing, so loading starts only when loadStoreDetail is called.
 */
package com.mivatro.mod_medium.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_team.TeamStoreDetailsResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber

class StoreDetailViewModel(application: Application) :
    BaseViewModel(application) {
    override fun onAttached() {

    }

    //加载店铺数据
    fun loadStoreDetail(squadron_id: String){
        // The subscription joins the view model's disposable container, and LoadingSubscriber is
        // given a loading text for the request.
        disposable.add(ApiRepoertory.getTeamStoreDetails(squadron_id).subscribeWith(object : LoadingSubscriber<TeamStoreDetailsResponse?>("正在获取数据.."){
            override fun onNext(t: TeamStoreDetailsResponse?) {
                postEvent("teamStoeDetails", t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // After the base error handling, null is posted under the same key, so observers
                // get one event either way and must treat null as failure.
                postEvent("teamStoeDetails", null)
            }
        }))
    }
}
