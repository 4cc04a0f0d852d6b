/*
 * Holds a QR code with its product id and product choices; Serializable lets the whole object be
 * passed intact.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

data class MerchantsQrCodeResponse(

	var product_id : String,
	var products : List<Product>,
	var qr_code : String
) : BaseResponse<MerchantsQrCodeResponse>(), Serializable{

	/**
	 * Product must also be Serializable, or serializing the outer products list fails.
	 */
	data class Product (

		var id : String,
		var name : String
	) : Serializable
}
