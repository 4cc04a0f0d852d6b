/*
 * Holds one fast-input record's form data in staged groups: report details, uploaded photo IDs,
 * offline purchase, owner, online-signing data and contract files, a local-customer flag and order
 * status. Every property is a nullable var defaulting to null, so an empty instance can be created
 * and filled step by step. ID-card and contract maps hold OCR responses under String keys.
 */
package com.mivatro.mod_fast_input.bean

import com.mivatro.lib_common.bean.response.mod_order.OcrContractResponse
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse

/**
 * Being a data class, equals, hashCode and copy cover every constructor property. copy is shallow,
 * so a copied instance shares the same map objects with the original.
 */
data class FastInputBean(

    // 报备信息
    var estateName: String? = null,
    var estateId: String? = null,
    var userName: String? = null,
    var userTel: String? = null,
    var reportTime: String? = null,

    // 上传的照片
    var markImgIds: MutableMap<String, String>? = null,
    var markTime: String? = null,
    // 线下购房信息
    var buyTime: String? = null,
    var propertyType: String? = null,
    var roomNo: String? = null,
    var buyArea: String? = null,
    var buyPrice: String? = null,
    var buyBook: MutableMap<String, String>? = null,
    var buyManIdCard: MutableMap<String, OcrIdCardResponse>? = null,
    // 业主信息
    var buyManName: String? = null,
    var buyManId: String? = null,
    // 网签信息
    var netSignTime: String? = null,
    var netSignPropertyType: String? = null,
    var netSignRoomNo: String? = null,
    var netSignBuyArae: String? = null,
    var netSignBuyPrice: String? = null,
    // 上传合同文件
    var netSignContract: MutableMap<String, OcrContractResponse>? = null,
    var netSignMark: MutableMap<String, String>? = null,
    var contractNo: String? = null,
    // 本地客户标记
    var isLocalCustomer: String? = null,
    var orderId: String? = null,

    var status: String? = null,
    var note: String? = null,
    var check_status: String? = null,
)
