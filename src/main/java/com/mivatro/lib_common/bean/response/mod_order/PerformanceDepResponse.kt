/*
 * Models a department tree: each node carries its own members and nests child departments of the
 * same type.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class PerformanceDepResponse(
    var class_name: String,
    var departments: List<PerformanceDepResponse>,
    var director_ids: String,
    var directors: String,
    var id: String,
    var member_arr: List<MemberArr>,
    var parent_id: String
):BaseResponse<PerformanceDepResponse>() {
    /**
     * One department member; is_director is a string, not a Boolean.
     */
    data class MemberArr(
        var department_id: String,
        var head_pic: String,
        var is_director: String,
        var member_id: String,
        var name: String,
        var role_name: String,
        var user_id: String
    )
}
