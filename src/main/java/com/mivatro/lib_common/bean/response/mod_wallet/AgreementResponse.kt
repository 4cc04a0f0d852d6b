package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 *@Package:com.mivatro.lib_common.bean.response.mod_wallet
 **/
data class AgreementResponse(var agreement:String):BaseResponse<AgreementResponse>()
