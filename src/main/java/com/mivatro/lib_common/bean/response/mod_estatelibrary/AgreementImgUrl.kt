package com.mivatro.lib_common.bean.response.mod_estatelibrary

import java.io.Serializable

/**
 *
Describe:协议图片列表
 */
data class AgreementImgUrl(
        var id: String,
        var imgurl: String
) : Serializable
