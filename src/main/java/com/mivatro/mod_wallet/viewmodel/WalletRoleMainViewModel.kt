/*
 * Loads the current role's wallet summary. loadRoleWalletInfo calls ApiRepoertory with no
 * parameters and posts the response under "walletRoleInfo".
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application

import com.mivatro.lib_common.api.ApiRepoertory
import com.mivatro.lib_common.base.BaseViewModel
import com.mivatro.lib_common.bean.response.mod_wallet.RoleWalletInfoResponse
import com.mivatro.lib_common.platform.rx.BaseSubscriber

class WalletRoleMainViewModel(application: Application) : BaseViewModel(application) {

    override fun onAttached() {}


    /**
     * 加载角色钱包基本信息
     * */
    fun loadRoleWalletInfo() {
        // No walletType is sent. Errors fall to BaseSubscriber's own handling, since no onError is
        // overridden.
        disposable.add(
            ApiRepoertory.getRoleWalletInfo().subscribeWith(
                object : BaseSubscriber<RoleWalletInfoResponse>() {
                    override fun onNext(response: RoleWalletInfoResponse) {
                        postEvent("walletRoleInfo", response)
                    }
                }
            )
        )
    }
}
