package com.mivatro.lib_common.bean.normal

/**
 * 佣金说明：标题与内容行
 */
class CommissionBean(var title: String = "", var contents: List<String?> = mutableListOf())
