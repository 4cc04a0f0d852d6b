/*
 * Describes one bank entry, its name and id, as a BaseListResponse item.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseListResponse

data class MerchantsBankListResponse(
	var bank_name : String,
	var id : String
) : BaseListResponse<MerchantsBankListResponse>()
