/*
 * Pairs the hot city list with the full city list reply in one bean for location selection. The
 * hot list is copied into a new mutable list, so the bean can change it without touching the
 * source list.
 */
package com.mivatro.mod_home.viewmodel

import io.reactivex.functions.BiFunction

import com.mivatro.lib_common.bean.normal.SelectLocationZipBean
import com.mivatro.lib_common.bean.response.lib_common.CityHotResponse
import com.mivatro.lib_common.bean.response.lib_common.CityListResponse

object SelectLocationZipFunction : BiFunction<List<CityHotResponse>, CityListResponse, SelectLocationZipBean> {

    override fun apply(hotList: List<CityHotResponse>, listResponse: CityListResponse): SelectLocationZipBean {
        return SelectLocationZipBean(hotList.toMutableList(), listResponse)
    }
}
