package com.mivatro.lib_common.bean.response.mod_login

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every switch is a string that defaults to "1", and the image fields default to empty, so a
 * no-argument instance has all switches at "1".
 */
data class CustomFunctionResponse(
    var agent_model: String = "1",   //中介模式开关
    var background_images: String = "",   //背景封面图片
    var data_model: String = "1",    //数据模式开关
    var new_house_model: String = "1", //新房模式开关
    var order_model: String = "1",  //订单中心开关
    var pos_model: String = "1",   //POS模式开关
    var project_model: String = "1",  //楼盘集市开关
    var card_model: String = "1",    //案场卡券开关
    var cooperation_model: String = "1",   //置业顾问合作开关
    var start_up_images: String = "",  //启动封面图片
    var team_model: String = "1",    //团队开关
    var is_ranking: String = "1",     //是否显示排名
    var alliance_set: AllianceSet = AllianceSet(),  //联盟设置
    var apps: MutableList<AppsData>  = mutableListOf() //应用列表
): BaseResponse<CustomFunctionResponse>() {
    /**
     * Unlike the outer fields, these have no defaults, so every value must be passed when building
     * one.
     */
    data class AppsData(
        var android_route: String, //: android路由
        var icon: Any, //: 图标
        var type: String, //: 类型
        var name: String? = "" //: 应用名称
    )

    /**
     * These flags are also strings defaulting to "1", and both URLs default to empty.
     */
    data class AllianceSet(
        var agreement_font_color: String = "#FFFFFFF",    //协议条款字体颜色
        var is_open_apply_alliance: String = "1",  //是否可以申请联盟
        var is_open_power_by: String = "1",   //是否开启 Powerby
        var agreement_url: String = "",   //String 申请联盟协议跳转url
        var private_url: String = ""    //String 隐私政策跳转url
    )
}
