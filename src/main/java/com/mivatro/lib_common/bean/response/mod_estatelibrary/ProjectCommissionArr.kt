package com.mivatro.lib_common.bean.response.mod_estatelibrary

import java.io.Serializable

/**
 *
Describe:分享佣金数据
 */
data class ProjectCommissionArr(
        var commission_content: List<CommissionContent> = listOf(), // 动态数量的内容
        var commission_type: String = "", // 阶段
        var project_type: String = "" // 项目类型
) : Serializable
