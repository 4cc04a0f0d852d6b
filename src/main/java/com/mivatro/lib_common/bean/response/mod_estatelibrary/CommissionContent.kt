package com.mivatro.lib_common.bean.response.mod_estatelibrary

import java.io.Serializable

/**
 *
Describe:带看/认筹/认购/签约/回款/结佣 内容数据类
 */
data class CommissionContent(
       var after_cash_prize: String = "", //结佣后得现金奖励
       var after_num: String = "", //结佣后返佣
       var after_num_type: String = "元/套",  // 结佣后返佣渠道类型
       var before_cash_prize: String = "", //结佣前得现金奖励
       var before_num: String = "", //结佣前佣金
       var before_num_type: String = "元/套",  //  结佣前返佣渠道类型
       var title: String = "" //title
) : Serializable
