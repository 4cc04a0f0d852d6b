/*
 * Carries an order list and a member pick list together in one object, both empty by default.
 */
package com.mivatro.lib_common.bean.normal

import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.UserOrderListResponse

class HandOverOrderZipBean(var orderList:List<UserOrderListResponse> = emptyList()
,var pickerList:List<SinglePickMemberListResponse> = emptyList())
