/*
 * Plain data holder for a paged details payload: balance and in_money amounts, paging fields and a
 * list of entries that defaults to empty when omitted. Only current_page is an Int; the other
 * paging values stay Strings. It extends BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 【提现明细】
 */
data class CashOutDetailsResponse(
	var balance: String,
	var current_page: Int,
	var from: String,
	var in_money: String,
	var last_page: String,
	var list: List<ListBean> = emptyList(),
	var next_page_url: String,
	var path: String,
	var per_page: String,
	var prev_page_url: String,
	var to: String,
	var total: String
) : BaseResponse<CashOutDetailsResponse>(){

	/**
	 * Nested, not inner, so entries hold no outer reference; money is the one Double.
	 */
	data class ListBean(
		var balance: String,
		var bank_info: String,
		var created_at: String,
		var id: String,
		var money: Double,
		var note_check: String,
		var qmmf_user_id: String,
		var type: String,
		var type_id: String,
		var url: String
	)
}
