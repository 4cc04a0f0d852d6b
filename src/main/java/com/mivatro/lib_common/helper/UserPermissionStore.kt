/*
 * Stores the user's role and function-permission responses as Gson JSON in the default SPUtils
 * preferences. Each role check reads and parses the stored role again on every call. When the
 * stored JSON is missing or empty, the check gets a new default object and compares against its
 * fields instead of failing. Role fields are string codes compared with "1", "2" or "4". The store
 * also keeps the current location string.
 */
package com.mivatro.lib_common.helper

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse

object UserPermissionStore {

    fun saveUserRole(userRole: UserRoleResponse?) {
        // A null response is ignored, so the previously stored role stays.
        userRole ?: return
        SPUtils.getInstance().put("USER_PERMISSION", Gson().toJson(userRole))
    }

    fun saveFunctionPermissions(response: CustomFunctionResponse?) {
        response ?: return
        SPUtils.getInstance().put("USER_FUNCTION_PERMISSION", Gson().toJson(response))
    }

    val functionPermissions: CustomFunctionResponse
        get() {
        val permission = SPUtils.getInstance().getString("USER_FUNCTION_PERMISSION")
        return if (TextUtils.isEmpty(permission)) {
            CustomFunctionResponse()
        } else {
            Gson().fromJson(permission, CustomFunctionResponse::class.java)
        }
    }

    fun getUserRole(): UserRoleResponse {
        val userPermission = SPUtils.getInstance().getString("USER_PERMISSION")
        val userRole = if (TextUtils.isEmpty(userPermission)) {
            UserRoleResponse()
        } else {
            Gson().fromJson(userPermission, UserRoleResponse::class.java)
        }
        return userRole
    }

    /**
     * 中队一线
     */
    fun isSquadronUser() = "1" == getUserRole().is_squadron_user

    fun isSquadronMember() = "2" == getUserRole().is_squadron_user

    fun isKoji() = "1" == getUserRole().is_koji

    /**
     * True only for a koji account holding none of the squadron, vice, alliance, admin or
     * squadron-user roles.
     */
    fun isPureKoji(): Boolean {
        return isKoji() && !isSquadron() && !isSquadronVice() && !isAlliance() && !isAdmin() && !isSquadronUser()
    }

    /**
     * isSquadron：中队长
     */
    fun isSquadron() = "1" == getUserRole().is_squadron

    /**
     * 副中队长
     */
    fun isSquadronVice() = "1" == getUserRole().is_squadron_vice

    /**
     * 是否盟主
     */
    fun isAlliance() = "1" == getUserRole().is_alliance

    fun isKojiAccount() = isKoji()

    fun isSquadronLevel() = isSquadronUser() || isSquadron()

    /**
     * admin_role "1" or "2" counts as admin, while isSuperAdmin accepts only "1".
     */
    fun isAdmin(): Boolean {
        val admin = getUserRole()
        return "1" == admin.admin_role || "2" == admin.admin_role
    }

    fun isSuperAdmin() = "1" == getUserRole().admin_role

    fun isMerchantBlocked(): Boolean {
        return "4" == getUserRole().merchant_status
    }

    /**
     * Read, modify and write: with no stored role, a default role carrying only this status is
     * saved.
     */
    fun setMerchantStatus(status: String) {
        val userRole = getUserRole()
        userRole.merchant_status = status
        saveUserRole(userRole)
    }


    fun saveCurrentLocation(currentLocation: String?) {
        SPUtils.getInstance().put("current_location", currentLocation)
    }

    fun getCurrentLocation(): String {
        // Returns "广州" when no location has been saved.
        return SPUtils.getInstance().getString("current_location", "广州")
    }

}
