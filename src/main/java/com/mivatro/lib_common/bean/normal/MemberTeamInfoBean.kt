/*
 * Data class holding a title and content; equality compares both fields.
 */
package com.mivatro.lib_common.bean.normal

data class MemberTeamInfoBean(var title: String,var content:String)
