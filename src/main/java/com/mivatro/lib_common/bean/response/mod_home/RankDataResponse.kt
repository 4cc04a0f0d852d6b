/*
 * Models a ranking reply made of the current user's own entry and a list of ranked entries, both
 * described by the same five string fields.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse

data class RankDataResponse(
        var my_rank: MyRank,
        var ranking: List<Ranking>
) : BaseResponse<RankDataResponse>() {
    /**
     * Has the same fields as Ranking but is a separate type, so a MyRank cannot be passed where a
     * Ranking is expected.
     */
    data class MyRank(
            var head_pic: String,
            var id: String,
            var num: String,
            var point: String,
            var user_name: String
    )

    data class Ranking(
            var head_pic: String,
            var id: String,
            var num: String,
            var point: String,
            var user_name: String
    )
}
