/*
 * Holds the result of a login: token fields, an expiry value and the signed-in user, whose
 * squadrons are nested as a mutable list.
 */
package com.mivatro.lib_common.bean.response.mod_login

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Passes itself as BaseResponse's type argument; every property is a non-null var, so each must be
 * given at construction.
 */
data class LoginResponse(
        var access_token: String,
        var expires_in: String,
        var refresh_token: String,
        var token_type: String,
        var user: User
) : BaseResponse<LoginResponse>() {
    data class User(
            var alliance_id: String,
            var avatar: String,
            var background_img_url: String,
            var mobile: String,
            var name: String,
            var role_id: String,
            var role_text: String,
            var squadron_id: String,
            var start_up_img_url: String,
            var user_id: String,
            var squadron_name : String,
            var admin_name : String,
            var alliance_name: String,
            var is_flexible_auth: Int,
            var is_flexible: Int,
            var is_quick_report: Int,
            var squadron_arr: MutableList<SquadronArr>
    )

    /**
     * One squadron entry, repeating the name, id and is_flexible fields that User also holds.
     */
    data class SquadronArr(
            var squadron_name : String,
            var squadron_id : String,
            var is_flexible: Int
    )
}
