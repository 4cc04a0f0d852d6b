/*
 * Loads hot cities and the full city list together and posts them as one combined bean under
 * homeSelectLocation. The result is cached after the first success, so later calls post it at once
 * without a request.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application
import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.normal.SelectLocationZipBean
import com.mivatro.lib_common.bean.response.lib_common.CityHotResponse
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse
import com.mivatro.lib_common.platform.rx.LoadingSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class AddressSelectViewModel(application: Application) : BaseViewModel(application){

    private var locationZip: SelectLocationZipBean? = null

    override fun onAttached() {

    }

    /**
     * 获取热门城市和城市列表
     */
    fun loadLocations(cityHotType: Int) {

        // The cache ignores cityHotType, so a later call with another type still gets the first
        // type's hot cities.
        locationZip?.let {
            postEvent("homeSelectLocation",  it)
            return
        }

        // zip waits for both requests; if either fails, nothing is cached or posted.
        disposable.add(Flowable.zip(
                ApiRepoertory.getCityHot(cityHotType),
                ApiRepoertory.getCityList(),
                LocationZipper())
                .subscribeWith(object : LoadingSubscriber<SelectLocationZipBean>("正在获取数据..") {
                    override fun onNext(t: SelectLocationZipBean) {
                        locationZip = t
                        postEvent("homeSelectLocation",  t)
                    }
                })
        )
    }

    /**
     * Pairs the two responses into the bean, hot cities first and the city list second.
     */
    private class LocationZipper : BiFunction<MutableList<CityHotResponse>, CityListResponse, SelectLocationZipBean> {
        override fun apply(hotCities: MutableList<CityHotResponse>, cityList: CityListResponse) = SelectLocationZipBean(hotCities, cityList)
    }
}
