package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_statistic.CockpitSelectResponse

/**
 * @Description: 经营驾驶舱筛选弹窗对应参数
 */
data class CockpitSelectParams(var screenIconRes:Int,
                               var reqKey: String,
                               var selectData: MutableList<CockpitSelectResponse>?)
