/*
 * Holds notification extras for an order; only sound may be null.
 */
package com.mivatro.lib_common.bean.response.mod_message

data class NotificationExtrasResponse(var order_id: String,
		var order_type: String,
		var type: String,
		var sound: String?,
		var amount: String
)
