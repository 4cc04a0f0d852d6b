package com.mivatro.lib_common.helper

object DealStatusFormatter {

    /**
     * A null or unlisted code returns an empty string. Code 0 reads 报备审核 for admins (the review group)
     * and 已报备 for everyone else.
     */
    fun getStatusText(integer: Int?): String {
        return when (integer) {
            0 -> if (UserPermissionStore.isAdmin()) "报备审核" else "已报备"
            10 -> "已取消"
            20 -> "报备被拒"
            30 -> "已受理"
            40 -> "已到访"
            50 -> "已失效"
            55 -> "签约审核"
            60 -> "已签约"
            61 -> "签约被拒"
            70 -> "已放款"
            71 -> "放款被拒"
            80 -> "结佣审核"
            81 -> "垫佣审核"
            90 -> "已结佣"
            91 -> "已垫佣"
            95 -> "结佣被拒"
            96 -> "垫佣被拒"
            100 -> "已完成"
            else -> ""
        }
    }
}
