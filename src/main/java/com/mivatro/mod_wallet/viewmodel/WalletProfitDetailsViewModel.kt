/*
 * Holds the paging fields pageSize and pageNo, both starting at 1, and an empty onAttached.
 */
package com.mivatro.mod_wallet.viewmodel

import android.app.Application

import com.mivatro.lib_common.base.BaseViewModel

class WalletProfitDetailsViewModel(application: Application) : BaseViewModel(application) {

    private var pageSize = 1
    private var pageNo = 1

    override fun onAttached() {}
}
