/*
 * Keeps the signed-in session in the default SPUtils preferences. The whole LoginResponse is
 * stored as one Gson JSON string under "loginInfo", next to a few plain keys. Nothing is cached in
 * memory, so every login getter parses the stored string again and sees the latest save. Each
 * update method reads with getLoginInfo, changes the user object, then writes it all back through
 * saveLogin. With no session stored, the login getters return an empty string, false or null.
 */
package com.mivatro.lib_common.helper

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.mivatro.lib_common.bean.response.mod_login.LoginResponse

object LoginStore {

    /**
     * The background URL goes to its own key, and alliance_id is stored as a plain key as well as
     * inside the JSON, so both can be read without parsing. Each update rewrites both from the
     * changed object.
     */
    fun saveLogin(loginResponse: LoginResponse) {
        saveLoginBg(loginResponse.user.background_img_url)
        SPUtils.getInstance().put("loginInfo", Gson().toJson(loginResponse))
        SPUtils.getInstance().put("alliance_id", loginResponse.user.alliance_id)
    }

    /**
     * Only the session JSON is removed. loginBg, alliance_id, mobile and the class flags stay
     * stored, while every login getter falls back to its empty result.
     */
    fun clearLogin() {
        SPUtils.getInstance().remove("loginInfo")
    }

    fun getLoginInfo(): LoginResponse? {
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        // A fresh parse on each call means the returned object can be changed freely; storage only
        // changes once it is passed to saveLogin.
        return if (TextUtils.isEmpty(loginInfoJson)) null else Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
    }

    /**
     * Stored under its own key outside the session JSON, so clearLogin leaves it in place; it
     * defaults to an empty string.
     */
    var mobile: String
        get() = SPUtils.getInstance().getString("mobile", "")
        set(mobile) = SPUtils.getInstance().put("mobile", mobile)

    fun saveLoginBg(url:String?) {
        SPUtils.getInstance().put("loginBg", url)

    }

    fun getUserAvatar():String{
        return getLoginInfo()?.user?.avatar ?: ""
    }
    fun setStartUpImgUrl(url: String?) {
        val loginInfo = getLoginInfo()
        if (loginInfo != null) {
            // With a stored session, a null url fails at the non-null assertion; with no session
            // the call does nothing.
            loginInfo.user.start_up_img_url = url!!
            saveLogin(loginInfo)
        }
    }

    fun updateAvatar(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val loginInfo = getLoginInfo()
            if (loginInfo != null) {
                loginInfo.user.avatar = url!!
                saveLogin(loginInfo)
            }
        }
    }

    fun updateName(name: String?) {
        if (!TextUtils.isEmpty(name)) {
            val loginInfo = getLoginInfo()
            if (loginInfo != null) {
                loginInfo.user.name = name!!
                saveLogin(loginInfo)
            }
        }
    }


    fun updateSquadronName(name: String?) {
        if (!TextUtils.isEmpty(name)) {
            val loginInfo = getLoginInfo()
            if (loginInfo != null) {
                loginInfo.user.squadron_name = name!!
                saveLogin(loginInfo)
            }
        }
    }

    /**
     * Unlike updateName, only null skips a field here, so an empty string does overwrite it. The
     * call also sets is_flexible_auth to 1, which isFlexibleAuth then reports as true.
     */
    fun updateNameAndAvatar(name: String?, avatar: String?) {

        var loginInfo = getLoginInfo()
        if (loginInfo != null) {
            if (name != null) {
                loginInfo.user.name = name
            }
            if (avatar != null) {
                loginInfo.user.avatar = avatar
            }
            loginInfo.user.is_flexible_auth = 1
            saveLogin(loginInfo!!)
        }


    }

    fun isFlexible(): Boolean {
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (!TextUtils.isEmpty(loginInfoJson)) {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.is_flexible == 1
        } else false
    }

    fun isFlexibleAuth(): Boolean {
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (!TextUtils.isEmpty(loginInfoJson)) {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.is_flexible_auth == 1
        } else false
    }


    /**
     * Replaces the whole user object rather than merging fields; a null user or no stored session
     * leaves storage unchanged.
     */
    fun updateUser(user: LoginResponse.User?) {
        user?.let {
            val loginInfo = getLoginInfo()
            loginInfo?.let {
                loginInfo.user = user
                saveLogin(loginInfo)
            }
        }
    }

    fun getUserName(): String {
        val loginInfo = getLoginInfo()
        return if (loginInfo != null) loginInfo.user.name else ""
    }

    /**
     * The result uses the Bearer format, e.g. access_token "abc" gives "Bearer abc"; with no
     * session it is an empty string, not "Bearer ".
     */
    @JvmStatic
    fun getToken(): String {
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")

        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            val loginResponse = Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
            "Bearer ${loginResponse?.access_token}"
        }
    }

    /**
     * Flags are keyed by the simple class name only, so classes with the same simple name in
     * different packages share one flag; an unset flag reads as false.
     */
    fun getClassFlag(clazz:Class<*>) :Boolean{
        return SPUtils.getInstance().getBoolean(clazz.simpleName,false)
    }

    fun setClassFlag(key:Class<*>,flag:Boolean){
        return SPUtils.getInstance().put(key.simpleName,flag)
    }

    fun getKeyLimitAmount():Double{
        val keyLimitAmount=SPUtils.getInstance().getString("key_limit_amount")
        if (!TextUtils.isEmpty(keyLimitAmount)) {
            val s = keyLimitAmount.toDouble()
            if(s!=0.0){
                return keyLimitAmount.toDouble()
            }
        }
        return 0.0
    }

    /**
     * Each of these getters parses the JSON again and returns one user field, or an empty string
     * when no session is stored.
     */
    fun getAllianceId():String{
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.alliance_id
        }
    }

    fun getAllianceName():String{
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.alliance_name
        }
    }

    fun getAdminName():String{
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.admin_name
        }
    }

    fun getUserId():String{
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.user_id
        }
    }

    fun getSquadronName():String{
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.squadron_name
        }
    }

    val squadronId: String get() {
        val loginInfoJson = SPUtils.getInstance().getString("loginInfo")
        return if (TextUtils.isEmpty(loginInfoJson)) {
            ""
        } else {
            Gson().fromJson<LoginResponse>(loginInfoJson, LoginResponse::class.java)
                    .user.squadron_id
        }
    }

    /**
     * A null or empty id never matches, even when the stored squadron id is also empty; otherwise
     * it is a plain string comparison.
     */
    fun isSameSquadron(id: String?): Boolean {
        return if (TextUtils.isEmpty(id)) false else squadronId == id
    }


}
