/*
 * Models a statistics comparison: a titled summary of current and previous values plus rows of
 * per-item figures.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseListResponse

data class GeneralOverviewResponse(
        var last: String,//上一次
        var list: List<DataList>,
        var now: String,//当前
        var title: String,//标题
        var type: String//类型
) : BaseListResponse<GeneralOverviewResponse>() {
    /**
     * Rows keep now and last as Float, while the summary keeps them as String.
     */
    data class DataList(
            var chain_ratio: String,//环比
            var last: Float,
            var now: Float,
            var text: String,
            var type: String
    )
}
