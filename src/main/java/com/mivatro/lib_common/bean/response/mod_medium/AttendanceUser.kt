package com.mivatro.lib_common.bean.response.mod_medium

/**
 * Every field is a string, role included, so role codes must be compared as text.
 */
data class AttendanceUser(
        val late_check: String,//迟到
        val leave_check: String,//早退
        val name: String,//名字
        val normal_check: String,//正常考勤
        val qmmf_user_id: String,//qmmf——id
        val rest_check: String,//旷工
        val role: String,//3:行长 4:飞员长  5:志愿者 6:领导  其它值
        val role_text: String,//权限中文
        val un_check: String//未签到
) {

}
