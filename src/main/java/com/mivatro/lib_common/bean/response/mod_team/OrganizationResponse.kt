/*
 * Models an organization response as a department tree, one framework summary and a flat member
 * list. Department holds its own child departments and member_arr, so the tree nests to any depth.
 * Every nested class is Serializable, which lets the whole tree serialize together.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

data class OrganizationResponse(
        var departments: MutableList<Department>,
        var framework_info: FrameworkInfo,
        var member_list: MutableList<MemberList>
) :BaseResponse<OrganizationResponse>(), Serializable {
    /**
     * Only departments and member_arr lack defaults, so every Department must receive both lists.
     */
    data class Department(
            var class_name: String = "",
            var directors: String = "",// 内容可以为空
            var departments: MutableList<Department>,
            var director_ids: String = "",
            var id: String = "",
            var member_arr: MutableList<MemberList>,
            var members: String = "",
            var mobile: String = "",
            var parent_id: String = "",
            var parent_name: String = ""

    ) : Serializable


    /**
     * All fields are required, and member_count is held as a String.
     */
    data class FrameworkInfo(
            var alliance_id: String,
            var squadron_id: String,
            var logo_image: String,
            var member_count: String,
            var name: String
    ) : Serializable


    /**
     * Only mobile has a default; is_director is a String flag.
     */
    data class MemberList(
            var department_id: String,
            var department_name: String,
            var head_pic: String,
            var member_id: String,
            var name: String,
            var role_name: String,
            var role_id: String,
            var mobile: String = "",
            var is_director: String,//1 是主管
            var user_id: String
    ) : Serializable

}
