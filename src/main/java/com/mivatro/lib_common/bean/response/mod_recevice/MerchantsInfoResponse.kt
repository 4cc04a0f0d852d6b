/*
 * Holds one merchant's account, certificate, company and contact details as a single response
 * object, with every field typed as a mutable String, including timestamps, ids and flags such as
 * status and step.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Extends BaseResponse with itself as the type argument and implements Serializable, so instances
 * can pass through Java serialization; as a data class, equality, hashing and copy cover every
 * constructor field listed here.
 */
data class MerchantsInfoResponse(
    var account: String,
    var account_name: String,
    var account_type: String,
    var address: String,
    var bank_name: String,
    var certificate_ended_at: String,
    var certificate_front: String,
    var certificate_hand: String,
    var certificate_name: String,
    var certificate_no: String,
    var certificate_reverse: String,
    var certificate_started_at: String,
    var certificate_type: String,
    var certificate_valid_time_type: String,
    var company_cert_ended_at: String,
    var company_cert_img: String,
    var company_cert_no: String,
    var company_cert_started_at: String,
    var company_cert_type: String,
    var company_cert_valid_time_type: String,
    var company_name: String,
    var company_type_merge: String,
    var contact_name: String,
    var created_at: String,
    var deleted_at: String,
    var id: String,
    var is_face_identify: String,
    var mer_mobile_phone: String,
    var merchant_name: String,
    var merchant_no: String,
    var mobile_phone: String,
    var remark: String,
    var status: String,
    var step: String,
    var updated_at: String
):BaseResponse<MerchantsInfoResponse>(),Serializable
