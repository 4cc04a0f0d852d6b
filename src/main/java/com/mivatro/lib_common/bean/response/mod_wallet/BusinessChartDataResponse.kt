package com.mivatro.lib_common.bean.response.mod_wallet

import android.graphics.Color

import com.mivatro.lib_common.bean.response.BaseListResponse

/**
 *  类的介绍: 钱包图表的响应类
 */
data class BusinessChartDataResponse(var amount: Double, var num: Int, var type: String, var color: Int = Color.parseColor("#000000")) : BaseListResponse<BusinessChartDataResponse>()
