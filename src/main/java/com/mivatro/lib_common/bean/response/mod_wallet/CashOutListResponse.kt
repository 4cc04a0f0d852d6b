/*
 * Holds bank card, bank name, account name and a list of typed amount entries, all Serializable.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

/**
 * 【提现列表】
 */
data class CashOutListResponse(
	var bank_card: String,
	var bank_name: String,
	var list: List<DataBean>,
	var name: String
) : BaseResponse<CashOutListResponse>(),Serializable {

	/**
	 * Must stay Serializable, or serializing the outer list fails.
	 */
	data class DataBean(
		var money: Double,
		var type: String,
		var type_text: String
	):Serializable
}
