/*
 * Declares no requests or state of its own, and onAttached does nothing.
 */
package com.mivatro.mod_home.viewmodel

import android.app.Application

import com.mivatro.lib_common.base.BaseViewModel

class EstateCouponViewModel(application: Application) : BaseViewModel(application) {
    override fun onAttached() {

    }
}
