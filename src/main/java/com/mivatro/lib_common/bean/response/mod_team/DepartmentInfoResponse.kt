/*
 * Holds one department record, including its parent, higher department and director references, as
 * a BaseResponse typed with its own class.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every field is a non-null String, so ids and timestamps stay unparsed.
 */
data class DepartmentInfoResponse(
    var class_name: String,
    var created_at: String,
    var director_ids: String,
    var director_member: String,
    var framework_id: String,
    var higher_department: String,
    var id: String,
    var members: String,
    var parent_id: String,
    var updated_at: String
) : BaseResponse<DepartmentInfoResponse>()
