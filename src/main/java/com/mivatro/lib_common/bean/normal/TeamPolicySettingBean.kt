package com.mivatro.lib_common.bean.normal

/**
 *  团队政策开关
 */
data class TeamPolicySettingBean(
    var title: String,
    var updataParams: String,
    var isOpen: Boolean = true,
    var value: String = ""
)
