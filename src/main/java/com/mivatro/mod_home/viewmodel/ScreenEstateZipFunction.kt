/*
 * Combines the filter type list and the city area reply into one bean, so filter data reaches the
 * subscriber as a single value once both requests have emitted.
 */
package com.mivatro.mod_home.viewmodel

import io.reactivex.functions.BiFunction

import com.mivatro.lib_common.bean.normal.ScreenEstateZipBean
import com.mivatro.lib_common.bean.response.lib_common.ScreenCityAreaResponse
import com.mivatro.lib_common.bean.response.lib_common.ScreenTypeResponse

object ScreenEstateZipFunction: BiFunction<List<ScreenTypeResponse>, ScreenCityAreaResponse, ScreenEstateZipBean> {

    override fun apply(typeList: List<ScreenTypeResponse>, cityArea: ScreenCityAreaResponse) = ScreenEstateZipBean(typeList, cityArea)
}
