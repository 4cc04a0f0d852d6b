/*
 * Bundles three wallet snapshots, alliance, squadron and user, as nested classes with identical
 * string fields, under a BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class RoleWalletInfoResponse(
    var alliance_wallet: AllianceWallet,
    var squadron_wallet: SquadronWallet,
    var user_wallet: UserWallet
) : BaseResponse<RoleWalletInfoResponse>() {

    /**
     * Balance and yesterday_income are strings, so adding wallets together needs parsing first.
     */
    data class AllianceWallet(
        var balance: String,
        var wallet_type: String,
        var yesterday_income: String
    )

    data class SquadronWallet(
        var balance: String,
        var wallet_type: String,
        var yesterday_income: String
    )

    data class UserWallet(
        var balance: String,
        var wallet_type: String,
        var yesterday_income: String
    )
}
