package com.mivatro.lib_common.bean.response.mod_login

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 获取app 版本更新信息
 */
data class AppUpdateResponse(
    var app_type: String,  //	应用类型
    var is_force_update: Int,  //	是否强制更新
    var is_issue: Int,    //	是否发版
    var url: String,  //	下载链接
    var change_history: String,   //	更新日志
    var version: String,  //	版本号
    var size: String, //	文件大小
): BaseResponse<AppUpdateResponse>()
