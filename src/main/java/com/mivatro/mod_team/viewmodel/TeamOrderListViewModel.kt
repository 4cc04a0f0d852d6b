/*
 * View model for the team order list. Its onAttached is empty, so nothing is fetched or posted.
 */
package com.mivatro.mod_team.viewmodel

import android.app.Application

import com.mivatro.lib_common.base.BaseViewModel

/**
 *@name TeamOrderListViewModel
 *@Description 团队订单
 */
class TeamOrderListViewModel(application: Application):BaseViewModel(application) {
    override fun onAttached() {
    }
}
